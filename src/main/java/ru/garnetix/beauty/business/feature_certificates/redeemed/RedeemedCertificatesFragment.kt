/*
 * Hosts the redeemed-certificates screen: it hides the toolbar, inflates a view binding and draws
 * each view-model state with Compose inside the binding's container. onCreate requests the initial
 * values once, onViewCreated observes state through the view lifecycle and resets the Compose
 * content on every emission, and onDestroyView drops the binding.
 */
package ru.garnetix.beauty.business.feature_certificates.redeemed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.compose.CollapsingAppBarNestedScrollConnection
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.databinding.FragmentCertificatesBinding
import ru.garnetix.beauty.business.feature_certificates.redeemed.composables.RedeemedCertificates
import ru.garnetix.beauty.business.feature_certificates.redeemed.mvi.RedeemedCertificatesIntent

class RedeemedCertificatesFragment : BaseAppFragment() {

    /**
     * Resolved lazily on first use in onCreate and scoped to this fragment by
     * ViewModelProvider(this).
     */
    override val viewModel: RedeemedCertificatesViewModel by lazy {
        ViewModelProvider(this)[RedeemedCertificatesViewModel::class.java]
    }

    /**
     * Non-null only between onCreateView and onDestroyView, hence the safe calls below.
     */
    var binding: FragmentCertificatesBinding? = null

    companion object {
        fun newInstance() = RedeemedCertificatesFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbarEnabled(false)
        // Sent in onCreate, so the load is requested once per fragment instance, not on each view
        // recreation.
        viewModel.sendIntent(RedeemedCertificatesIntent.InitValues)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentCertificatesBinding
        .inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One connection per view, captured by every setContent call, so state updates reuse it.
        val connection = CollapsingAppBarNestedScrollConnection()

        // viewLifecycleOwner stops delivery after onDestroyView, when binding is null.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.certificatesContainer?.setContent {
                val onIntent: (RedeemedCertificatesIntent) -> Unit = remember(this@RedeemedCertificatesFragment) {
                    { intent -> viewModel.sendIntent(intent) }
                }
                RedeemedCertificates(
                    connection = connection,
                    state = state,
                    onIntent = onIntent
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        disableDrawer()

        // Title and analytics repeat on every return to the foreground.
        context?.setCurrentTitle(App.getStr(R.string.certificate_write_off))
        AnalyticsHelper.sendView("Сертификат. Списания", this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }
}
