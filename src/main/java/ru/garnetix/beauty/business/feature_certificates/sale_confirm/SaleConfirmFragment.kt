/*
 * Runs the confirm step of a certificate sale. The fragment takes the SaleCertificate list from
 * its arguments and hands it to the ViewModel once, as InitValues. It then hosts the SaleConfirm
 * composable in the view from FragmentCertificatesBinding and redraws it on each state update.
 * Intents from the composable go straight back to the ViewModel. A buyer chosen elsewhere arrives
 * as the activity-level "client" fragment result, and onReceiveResult turns it into an
 * OnClientUpdate intent.
 */
package ru.garnetix.beauty.business.feature_certificates.sale_confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.databinding.FragmentCertificatesBinding
import ru.garnetix.beauty.business.feature_certificates.sale.mvi.SaleCertificate
import ru.garnetix.beauty.business.feature_certificates.sale_confirm.composables.SaleConfirm
import ru.garnetix.beauty.business.feature_certificates.sale_confirm.mvi.SaleConfirmIntent

/**
 * Фрагмент подтверждения продажи подарочных сертификатов
 * */
class SaleConfirmFragment : BaseAppFragment() {

    /**
     * ViewModelProvider(this) scopes the ViewModel to this fragment, so it outlives configuration
     * changes, and lazy creates it on first access.
     */
    override val viewModel: SaleConfirmViewModel by lazy {
        ViewModelProvider(this)[SaleConfirmViewModel::class.java]
    }

    /**
     * Holds a value only between onCreateView and onDestroyView; the ?. accesses elsewhere skip
     * work outside that window.
     */
    var binding: FragmentCertificatesBinding? = null

    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        when (resultKey) {
            "FRAGMENT_RESULT_SELECTED_CLIENT" -> {
                val selectedClient = bundle.getParcelableExtra("client", Client::class.java)
                // A bundle without a client still sends an update, carrying an empty Client()
                // rather than nothing.
                viewModel.sendIntent(SaleConfirmIntent.OnClientUpdate(selectedClient ?: Client()))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ClientsFragment hands its pick on as the activity's "client" result.
        requireActivity().supportFragmentManager.setFragmentResultListener("client", this) { _, bundle ->
            onReceiveResult("FRAGMENT_RESULT_SELECTED_CLIENT", bundle)
        }
        // This runs only while the ViewModel holds no state yet, that is when it is new. A
        // recreation that keeps the ViewModel keeps its state and the picked buyer.
        // A missing key, which newInstance leaves out for an empty list, yields an empty list.
        if (viewModel.state.value == null) {
            viewModel.sendIntent(
                SaleConfirmIntent.InitValues(
                    arguments?.getParcelableArrayListExtra(
                        "BUNDLE_KEY_CERTIFICATES_FOR_SALE",
                        SaleCertificate::class.java
                    ) ?: emptyList()
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCertificatesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val state = viewModel.state

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each new
        // state calls setContent again, which replaces the composable content with one built from
        // the latest state.
        state.observe(this.viewLifecycleOwner) { uiState ->
            binding?.certificatesContainer?.apply {
                setContent {
                    SaleConfirm(
                        state = uiState!!,
                        onIntent = { intent: SaleConfirmIntent ->
                            viewModel.sendIntent(intent)
                        }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the drawer is disabled, the title is reset
        // and a screen view is sent to analytics each time.
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.customize_certificate_title))
        AnalyticsHelper.sendView("Сертификат. Подтверждение продажи", this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from keeping a reference to a destroyed view
        // hierarchy.
        binding = null
    }


    companion object {
        fun newInstance(certificatesForSale: List<SaleCertificate>): SaleConfirmFragment {
            return SaleConfirmFragment().apply {
                arguments = Bundle().apply {
                    // An empty list leaves the key out entirely. onCreate reads a missing key as
                    // an empty list, so both cases send the same InitValues.
                    if (certificatesForSale.isNotEmpty()) {
                        putParcelableArrayList(
                            "BUNDLE_KEY_CERTIFICATES_FOR_SALE",
                            ArrayList(certificatesForSale),
                        )
                    }
                }
            }
        }
    }
}
