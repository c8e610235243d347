/*
 * Shows a remote PDF in a Compose reader hosted inside a view-binding layout. newInstance stores
 * the URL in the arguments, and onCreate hands it to PdfReaderViewModel, which exposes the reader
 * state through LiveData. onViewCreated observes that state and sets the Compose content again
 * each time it changes. The binding exists only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.module.entry.pdf_reader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.PdfReaderFragmentBinding
import ru.garnetix.beauty.business.module.entry.pdf_reader.boquete.VerticalPDFReader

class PdfReaderFragment : BaseAppFragment() {

    /**
     * Lazy, so the fragment-scoped ViewModelProvider is only queried on first access and the same
     * instance is reused across configuration changes.
     */
    private val viewModelHolder by lazy { ViewModelProvider(this)[PdfReaderViewModel::class.java] }
    private var binding: PdfReaderFragmentBinding? = null

    override val viewModel: PdfReaderViewModel
        get() = viewModelHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // Without the URL key setUrl is never called, pdfState never gets a value and the
            // observer never renders a reader.
            requireArguments().getString(BUNDLE_KEY_PDF_URI)?.let { viewModel.setUrl(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) =
        PdfReaderFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("PDF Reader", this@PdfReaderFragment)
        // Runs on every resume, so returning to this screen disables the drawer again.
        disableDrawer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, and
        // the nullable binding guards the gap in between.
        viewModel.pdfState.observe(viewLifecycleOwner) { pdfState ->
            binding?.composeReader?.setContent {
                // remember keeps the scale across recompositions; at 1f the graphics layer draws
                // the reader unscaled.
                val scale = remember { mutableFloatStateOf(1f) }

                VerticalPDFReader(
                    state = pdfState,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(id = R.color.gray_7))
                        .graphicsLayer(
                            scaleX = scale.floatValue,
                            scaleY = scale.floatValue,
                        ),
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed.
        binding = null
    }

    companion object {
        private const val BUNDLE_KEY_PDF_URI = "BUNDLE_KEY_PDF_URI"

        /**
         * Factory that passes the URL through arguments, which the fragment reads back in
         * onCreate.
         */
        fun newInstance(fileUrl: String): Fragment {
            val args = Bundle()
            args.putString(BUNDLE_KEY_PDF_URI, fileUrl)

            val fragment = PdfReaderFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
