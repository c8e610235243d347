package ru.garnetix.beauty.business.feature_appointment.pdf_reader.boquete

/** Where the document to show comes from. */
sealed class ResourceType {
    /** A document downloaded from the given url. */
    data class Remote(val url: String) : ResourceType()
}
