/*
 * Shows a remote PDF in a full-screen Compose reader hosted inside a view-based fragment.
 * newInstance stores the URL in the arguments. onCreate passes the URL to the view model, which
 * publishes a reader state. onViewCreated observes that state and sets the Compose content again
 * with VerticalPDFReader on each emission. The binding exists only between onCreateView and
 * onDestroyView and is reached through safe calls.
 */
package ru.garnetix.beauty.business.feature_appointment.pdf_reader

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
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.databinding.PdfReaderFragmentBinding
import ru.garnetix.beauty.business.feature_appointment.pdf_reader.boquete.VerticalPDFReader

class PdfReaderFragment : BaseAppFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no view references
     * once its view is destroyed.
     */
    private var binding: PdfReaderFragmentBinding? = null


    /**
     * Scoped to this fragment, so the state is kept across configuration changes; lazy delays
     * creation until first use in onCreate.
     */
    override val viewModel: PdfReaderViewModel by lazy {
        ViewModelProvider(this)[PdfReaderViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the bundle or the key is missing, no state is ever set, so the observer never fires
        // and the reader stays empty. After recreation this runs again and replaces the retained
        // state with a new one for the same URL.
        arguments?.let { args ->
            args.getString(BUNDLE_KEY_PDF_URI)?.let { uri ->
                viewModel.setUrl(uri)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PdfReaderFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning to this screen reports another view.
        AnalyticsHelper.sendView("PDF Reader", this)
        disableDrawer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the observer to viewLifecycleOwner stops updates after onDestroyView, which
        // matches the lifetime of the binding.
        viewModel.pdfState.observe(viewLifecycleOwner) { state ->
            binding?.composeReader?.setContent {
                // The scale is remembered across recompositions of this content and starts at 1f,
                // so the reader is drawn at its natural size.
                val scale = remember { mutableFloatStateOf(1f) }
                VerticalPDFReader(
                    state,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(id = R.color.gray_7))
                        .graphicsLayer(
                            scaleX = scale.floatValue,
                            scaleY = scale.floatValue
                        ),
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {

        private const val BUNDLE_KEY_PDF_URI = "BUNDLE_KEY_PDF_URI"

        /**
         * Callers must use this factory so that onCreate finds the URL under BUNDLE_KEY_PDF_URI.
         */
        fun newInstance(fileUrl: String): Fragment =
            PdfReaderFragment()
                .apply {
                    arguments = Bundle()
                        .apply {
                            putString(BUNDLE_KEY_PDF_URI, fileUrl)
                        }
                }

    }

}
