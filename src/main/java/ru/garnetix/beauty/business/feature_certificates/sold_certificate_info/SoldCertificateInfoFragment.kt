/*
 * Shows the details of one sold certificate in a Compose view hosted inside an inflated binding.
 * newInstance packs the id, background link, status and usage type into the arguments, and
 * onCreate reads them back and hands them to the view model as one initial intent. Each state the
 * view model emits re-renders the composable, which sends user intents back to the same view
 * model. The binding exists only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_certificates.sold_certificate_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_certificates.databinding.FragmentCertificatesBinding
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateUseType
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificateStatus
import ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.composables.SoldCertificateInfo
import ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.mvi.SoldCertificateInfoIntent

class SoldCertificateInfoFragment: BaseAppFragment() {

    override val viewModel by lazy { ViewModelProvider(this)[SoldCertificateInfoViewModel::class.java] }

    var binding: FragmentCertificatesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If arguments are missing, the id is 0, the link is empty, the status is ACTIVE and the
        // usage is ONLY_GOODS, so the initial intent is still sent.
        val certificateId = arguments?.getInt(BUNDLE_KEY_CERTIFICATE_ID, 0) ?: 0
        val certificateBackgroundLink = arguments?.getString(BUNDLE_KEY_CERTIFICATE_BACKGROUND, "") ?: ""
        val certificateStatus = arguments?.getParcelableExtra(BUNDLE_KEY_CERTIFICATE_STATUS, SoldCertificateStatus::class.java) ?: SoldCertificateStatus.ACTIVE
        val useFor = arguments?.getParcelableExtra(BUNDLE_KEY_CERTIFICATE_USE_FOR, CertificateUseType::class.java) ?: CertificateUseType.ONLY_GOODS

        // Sent on every onCreate, before any view exists, so a recreated fragment sends it again
        // with the same arguments.
        viewModel.sendIntent(SoldCertificateInfoIntent.InitValues(certificateId, certificateBackgroundLink, certificateStatus, useFor))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The third argument is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentCertificatesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the observer to viewLifecycleOwner stops updates after onDestroyView, when the
        // binding is already null.
        viewModel.state.observe(viewLifecycleOwner) {
            binding?.certificatesContainer?.setContent {
                // The state is asserted non-null, so a null emission throws here.
                SoldCertificateInfo(it!!) { intent -> viewModel.sendIntent(intent) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
        context?.setCurrentTitle("")
        AnalyticsHelper.sendView("Сертификат. Инфо о проданном", this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed view hierarchy be collected while the fragment
        // instance lives on.
        binding = null
    }

    companion object {

        private const val BUNDLE_KEY_CERTIFICATE_ID = "BUNDLE_KEY_CERTIFICATE_ID"
        private const val BUNDLE_KEY_CERTIFICATE_BACKGROUND = "BUNDLE_KEY_CERTIFICATE_BACKGROUND"
        private const val BUNDLE_KEY_CERTIFICATE_STATUS = "BUNDLE_KEY_CERTIFICATE_STATUS"
        private const val BUNDLE_KEY_CERTIFICATE_USE_FOR = "BUNDLE_KEY_CERTIFICATE_USE_FOR"

        /**
         * Use this to create the fragment, because onCreate reads its inputs only from these four
         * argument keys.
         */
        fun newInstance(certificateId: Int, certificateBackgroundLink: String, certificateStatus: SoldCertificateStatus, useFor: CertificateUseType): SoldCertificateInfoFragment {
            return SoldCertificateInfoFragment().apply {
                arguments = Bundle().apply {
                    putInt(BUNDLE_KEY_CERTIFICATE_ID, certificateId)
                    putString(BUNDLE_KEY_CERTIFICATE_BACKGROUND, certificateBackgroundLink)
                    putParcelable(BUNDLE_KEY_CERTIFICATE_STATUS, certificateStatus)
                    putParcelable(BUNDLE_KEY_CERTIFICATE_USE_FOR, useFor)
                }
            }
        }
    }

}
