/*
 * Shows the sold certificates list by hosting a Compose screen inside a view-binding layout. On
 * creation it sends an InitValues intent carrying an optional template filter id read from its
 * arguments. Each state the view model emits re-renders the composable, and user intents from the
 * composable are passed back to the view model.
 */
package ru.garnetix.beauty.business.feature_certificates.sold

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.compose.CollapsingAppBarNestedScrollConnection
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.databinding.FragmentCertificatesBinding
import ru.garnetix.beauty.business.feature_certificates.sold.composables.SoldCertificates
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificatesIntent

class SoldCertificatesFragment : BaseAppFragment() {

    private val viewModelLazy: SoldCertificatesViewModel by lazy {
        ViewModelProvider(this)[SoldCertificatesViewModel::class.java]
    }

    var binding: FragmentCertificatesBinding? = null

    /**
     * Exposes the lazily created, fragment-scoped instance as the base class's view model.
     */
    override val viewModel: SoldCertificatesViewModel get() = viewModelLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
        // The containsKey check makes an absent filter arrive as null rather than as the 0 that
        // Bundle.getInt returns for a missing key.
        viewModel.sendIntent(
            SoldCertificatesIntent.InitValues(
                arguments?.takeIf { it.containsKey("BUNDLE_KEY_SOLD_CERTIFICATE_TEMPLATE_FILTER_ID") }
                    ?.getInt("BUNDLE_KEY_SOLD_CERTIFICATE_TEMPLATE_FILTER_ID")
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCertificatesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val scrollConnection = CollapsingAppBarNestedScrollConnection()

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each emitted
        // state calls setContent again, while the same scrollConnection is reused for the lifetime
        // of this view.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.certificatesContainer?.setContent {
                SoldCertificates(
                    scrollConnection,
                    state,
                    { intent -> viewModel.sendIntent(intent) },
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the drawer, title and analytics event are reapplied each time
        // the screen returns to the foreground.
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.sold))

        AnalyticsHelper.sendView("Сертификат. Проданные", this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view's binding. The safe calls in the observer
        // tolerate the null.
        binding = null
    }

    companion object {
        fun newInstance(
            filterByTemplateId: Int? = null,
        ): SoldCertificatesFragment =
            SoldCertificatesFragment().apply {
                arguments = Bundle().apply {
                    // The key is written only for a non-null id, so a missing filter leaves an
                    // empty Bundle and onCreate sends null.
                    filterByTemplateId?.let {
                        putInt("BUNDLE_KEY_SOLD_CERTIFICATE_TEMPLATE_FILTER_ID", it)
                    }
                }
            }
    }
}
