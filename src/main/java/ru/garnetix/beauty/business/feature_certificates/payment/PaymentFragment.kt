/*
 * Shows the certificate payment screen for one sale and client. newInstance packs the sale id, sum
 * and client details into the arguments Bundle. onCreate unpacks them into a
 * PaymentIntent.InitValues for PaymentViewModel, and onViewCreated draws each emitted state with
 * the Compose PaymentScreen inside the binding's certificatesContainer. Actions from the screen go
 * back to the same view model as intents, so the screen state lives there and not in the fragment.
 */
package ru.garnetix.beauty.business.feature_certificates.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.databinding.FragmentCertificatesBinding
import ru.garnetix.beauty.business.feature_certificates.payment.composables.PaymentScreen
import ru.garnetix.beauty.business.feature_certificates.payment.mvi.PaymentIntent

class PaymentFragment : BaseAppFragment() {

    /**
     * ViewModelProvider scopes the view model to this fragment, so it outlives configuration
     * changes. The lazy delegate creates it on first access, which is the state check in onCreate.
     */
    override val viewModel by lazy { ViewModelProvider(this).get(PaymentViewModel::class.java) }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists and every use goes through safe calls.
     */
    var binding: FragmentCertificatesBinding? = null

    companion object {
        fun newInstance(
            saleId: String,
            sumForPayment: String,
            clientId: Int,
            clientImageLink: String,
            clientName: String,
            clientPhone: String,
            clientEmail: String
        ): PaymentFragment {
            val fragment = PaymentFragment()
            val bundle = Bundle()
            // Each key must match the string read in onCreate exactly, or that value silently
            // arrives as its empty-string or 0 default.
            bundle.putString("BUNDLE_KEY_CERTIFICATE_SALE_ID", saleId)
            bundle.putString("BUNDLE_KEY_CERTIFICATE_SUM_FOR_PAYMENT", sumForPayment)
            bundle.putString("BUNDLE_KEY_CERTIFICATE_CLIENT_IMAGE", clientImageLink)
            bundle.putString("BUNDLE_KEY_CERTIFICATE_CLIENT_NAME", clientName)
            bundle.putString("BUNDLE_KEY_CERTIFICATE_CLIENT_PHONE", clientPhone)
            bundle.putInt("BUNDLE_KEY_CERTIFICATE_CLIENT_ID", clientId)
            bundle.putString("BUNDLE_KEY_CERTIFICATE_CLIENT_EMAIL", clientEmail)

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // InitValues goes only to a view model that holds no state yet, so a re-creation that keeps
        // the view model keeps the entered sums. Missing arguments become empty strings and
        // client id 0.
        if (viewModel.state.value == null) viewModel.sendIntent(
            PaymentIntent.InitValues(
                arguments?.getString("BUNDLE_KEY_CERTIFICATE_SALE_ID") ?: "",
                arguments?.getString("BUNDLE_KEY_CERTIFICATE_SUM_FOR_PAYMENT") ?: "",
                arguments?.getInt("BUNDLE_KEY_CERTIFICATE_CLIENT_ID") ?: 0,
                arguments?.getString("BUNDLE_KEY_CERTIFICATE_CLIENT_IMAGE") ?: "",
                arguments?.getString("BUNDLE_KEY_CERTIFICATE_CLIENT_NAME") ?: "",
                arguments?.getString("BUNDLE_KEY_CERTIFICATE_CLIENT_PHONE") ?: "",
                arguments?.getString("BUNDLE_KEY_CERTIFICATE_CLIENT_EMAIL") ?: "",
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCertificatesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen restores the disabled drawer and
        // the title.
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.customize_certificate_title))
        // The analytics view event is sent on each resume, not once per fragment.
        AnalyticsHelper.sendView("Сертификат. Оплата", this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so no state is delivered after onDestroyView nulls the
        // binding. Each new state calls setContent again and replaces the composition content for
        // that state.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.certificatesContainer?.setContent {
                // Every user action is sent back to the view model as an intent, and its next
                // state comes round through this same observer.
                PaymentScreen(state = state, onIntent = { intent -> viewModel.sendIntent(intent) })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references while the fragment instance itself may stay alive, for example
        // on the back stack.
        binding = null
    }
}
