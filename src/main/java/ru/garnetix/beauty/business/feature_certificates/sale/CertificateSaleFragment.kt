/*
 * Hosts the certificate sale screen. It reads a CertificateTemplateUi from its arguments, seeds
 * CertificateSaleViewModel with it once, and draws each emitted state through the Compose
 * CertificateSale function inside a view-binding layout. User actions go back to the view model as
 * CertificateSaleIntent values, which closes the loop. Building it through newInstance is what
 * puts the template into the arguments.
 */
package ru.garnetix.beauty.business.feature_certificates.sale

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.databinding.FragmentCertificatesBinding
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi
import ru.garnetix.beauty.business.feature_certificates.sale.composables.CertificateSale
import ru.garnetix.beauty.business.feature_certificates.sale.mvi.CertificateSaleIntent

class CertificateSaleFragment : BaseAppFragment() {

    companion object {

        private const val BUNDLE_KEY_CERTIFICATE_SALE = "BUNDLE_KEY_CERTIFICATE_SALE"

        /**
         * The template goes into the arguments bundle rather than a constructor, because the
         * framework recreates fragments with the no-argument constructor and restores only their
         * arguments.
         */
        fun newInstance(cert: CertificateTemplateUi): CertificateSaleFragment {
            val fragment = CertificateSaleFragment()

            val bundle = Bundle().apply {
                putParcelable(BUNDLE_KEY_CERTIFICATE_SALE, cert)
            }

            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so the same instance and its
     * state survive configuration changes.
     */
    override val viewModel: CertificateSaleViewModel by lazy {
        ViewModelProvider(this)[CertificateSaleViewModel::class.java]
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Clearing it there keeps the fragment
     * from holding a destroyed view hierarchy.
     */
    var binding: FragmentCertificatesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // InitValues goes only to a view model that holds no state yet, so a recreation that keeps
        // the view model keeps the entries. A missing argument falls back to a default
        // CertificateTemplateUi rather than failing.
        if (viewModel.state.value == null) viewModel.sendIntent(
            CertificateSaleIntent.InitValues(
                arguments?.getParcelableExtra(BUNDLE_KEY_CERTIFICATE_SALE, CertificateTemplateUi::class.java)
                    ?: CertificateTemplateUi()
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCertificatesBinding.inflate(inflater, container, /* attachToParent = */ false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. Each new state
        // calls setContent again with that state.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.certificatesContainer?.setContent {
                // Keyed on the fragment, so recompositions reuse one callback instead of handing
                // CertificateSale a new lambda each time.
                val onIntent = remember(this) {
                    { intent: CertificateSaleIntent -> viewModel.sendIntent(intent) }
                }

                CertificateSale(state, onIntent)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.customize_certificate_title))

        AnalyticsHelper.sendView("Сертификат. Продажа", this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
