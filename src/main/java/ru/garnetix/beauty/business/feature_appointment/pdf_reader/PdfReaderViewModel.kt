/*
 * Holds the PDF reader state for PdfReaderFragment and exposes it read-only as LiveData, while
 * only setUrl writes it. Each setUrl call builds a new state for a remote resource with zoom
 * enabled.
 */
package ru.garnetix.beauty.business.feature_appointment.pdf_reader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.feature_appointment.pdf_reader.boquete.ResourceType
import ru.garnetix.beauty.business.feature_appointment.pdf_reader.boquete.VerticalPdfReaderState

class PdfReaderViewModel : BaseViewModel<BaseView>() {
    private val _pdfState = MutableLiveData<VerticalPdfReaderState>()
    val pdfState: LiveData<VerticalPdfReaderState>
        get() = _pdfState

    override fun init() {
    }

    fun setUrl(url: String) {
        // Setting value delivers the state synchronously and must run on the main thread; the
        // fragment calls this from onCreate.
        _pdfState.value = VerticalPdfReaderState(
            resource = ResourceType.Remote(url),
            isZoomEnable = true
        )
    }

}
