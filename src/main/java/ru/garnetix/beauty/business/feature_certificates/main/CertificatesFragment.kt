/*
 * Hosts a Compose certificates screen inside a view-binding layout and passes every intent the
 * screen emits to CertificatesViewModel. On creation it hides the toolbar and sends CheckAccess.
 * Once the view exists, each state the view model publishes replaces the Compose content. Activity
 * results with request code 666 repeat CheckAccess, and two fragment result keys trigger
 * OnRefresh.
 */
package ru.garnetix.beauty.business.feature_certificates.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.compose.CollapsingAppBarNestedScrollConnection
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_certificates.databinding.FragmentCertificatesBinding
import ru.garnetix.beauty.business.feature_certificates.main.composables.CertificatesScreen
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesIntent

class CertificatesFragment : BaseAppFragment() {
    override val viewModel: CertificatesViewModel by lazy {
        ViewModelProvider(this)[CertificatesViewModel::class.java]
    }
    /**
     * Nullable so onDestroyView can drop the view reference; the state observer reaches it only
     * through safe calls.
     */
    var binding: FragmentCertificatesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
        // Sent in onCreate, so it runs when the fragment is created, not again each time its view
        // is rebuilt.
        viewModel.sendIntent(CertificatesIntent.CheckAccess)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentCertificatesBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
        AnalyticsHelper.sendView("Сертификаты", this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created outside the observer so that every setContent call receives this same connection
        // instance.
        val nestedScrollConnection = CollapsingAppBarNestedScrollConnection()
        // Scoped to viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.certificatesContainer?.setContent {
                CertificatesScreen(
                    connection = nestedScrollConnection,
                    state = state,
                    onIntent = { intent -> viewModel.sendIntent(intent) }
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result code and data are ignored; any return with this request code repeats the
        // access check.
        if (requestCode == 666) {
            viewModel.sendIntent(CertificatesIntent.CheckAccess)
        }
    }

    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        // Both keys lead to the same refresh; other keys do nothing.
        when (resultKey) {
            "FRAGMENT_RESULT_CERTIFICATE_SOLD" -> {
                viewModel.sendIntent(CertificatesIntent.OnRefresh)
            }
            "FRAGMENT_RESULT_CERTIFICATE_UPDATED" -> {
                viewModel.sendIntent(CertificatesIntent.OnRefresh)
            }
        }
    }

    companion object {

        fun newInstance() = CertificatesFragment().apply {
            // An empty Bundle; this factory passes no arguments.
            arguments = Bundle()
        }
    }
}
