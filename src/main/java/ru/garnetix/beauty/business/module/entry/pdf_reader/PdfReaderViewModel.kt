/*
 * Holds the PDF reader state for PdfReaderFragment. setUrl publishes a zoom-enabled state for a
 * remote URL through a read-only LiveData, and init does nothing.
 */
package ru.garnetix.beauty.business.module.entry.pdf_reader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.module.entry.pdf_reader.boquete.ResourceType
import ru.garnetix.beauty.business.module.entry.pdf_reader.boquete.VerticalPdfReaderState

class PdfReaderViewModel : BaseViewModel<BaseView>() {

    private val _pdfState = MutableLiveData<VerticalPdfReaderState>()
    val pdfState: LiveData<VerticalPdfReaderState>
        get() = _pdfState

    override fun init() {
    }

    fun setUrl(url: String) {
        // setValue requires the main thread; each call replaces the previous state and triggers
        // the fragment's observer.
        _pdfState.value = VerticalPdfReaderState(
            resource = ResourceType.Remote(url),
            isZoomEnable = true,
        )
    }

}
