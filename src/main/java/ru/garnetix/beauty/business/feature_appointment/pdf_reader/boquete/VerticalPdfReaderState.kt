package ru.garnetix.beauty.business.feature_appointment.pdf_reader.boquete

/** The document VerticalPDFReader shows, and whether the pages may be pinch-zoomed. */
class VerticalPdfReaderState(
    val resource: ResourceType,
    val isZoomEnable: Boolean = false
)
