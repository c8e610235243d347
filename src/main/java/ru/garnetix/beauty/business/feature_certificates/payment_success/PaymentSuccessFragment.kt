/*
 * Shows the screen after a certificate payment. newInstance stores an email in the arguments, and
 * onCreate sends it to the view model as an InitValues intent. Each state emission then re-renders
 * the PaymentSuccess composable inside the binding's container, and the composable's events go
 * back through sendIntent. The binding exists only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_certificates.payment_success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.databinding.FragmentCertificatesBinding
import ru.garnetix.beauty.business.feature_certificates.payment_success.composables.PaymentSuccess
import ru.garnetix.beauty.business.feature_certificates.payment_success.mvi.PaymentSuccessIntent

class PaymentSuccessFragment : BaseAppFragment() {

    /**
     * Scoped to this fragment, so the view model outlives configuration changes; lazy delays
     * creation until first access.
     */
    private val lazyViewModel: PaymentSuccessViewModel by lazy {
        ViewModelProvider(this)[PaymentSuccessViewModel::class.java]
    }

    override val viewModel: PaymentSuccessViewModel get() = lazyViewModel
    var binding: FragmentCertificatesBinding? = null

    companion object {
        private const val BUNDLE_KEY_EMAIL = "BUNDLE_KEY_EMAIL"

        fun newInstance(email: String) = PaymentSuccessFragment().apply {
            arguments = bundleOf(BUNDLE_KEY_EMAIL to email)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
        // A missing bundle or key falls back to an empty string, so InitValues never gets null;
        // sending here runs once per fragment instance, not per view recreation.
        viewModel.sendIntent(PaymentSuccessIntent.InitValues(arguments?.getString(BUNDLE_KEY_EMAIL, "") ?: ""))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentCertificatesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.certificates))
        AnalyticsHelper.sendView("Сертификат. Оплата", this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed; each emission
        // replaces the whole Compose content.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.certificatesContainer?.setContent {
                PaymentSuccess(state, viewModel::sendIntent)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy; the safe calls on binding tolerate this null.
        binding = null
    }
}
