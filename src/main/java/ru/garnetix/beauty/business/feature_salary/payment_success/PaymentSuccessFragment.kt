/*
 * Shows the screen that follows a salary payment, drawn with Compose inside an inflated view
 * binding. The fragment passes its creation arguments to the view model as a ReadArgs intent, then
 * redraws PaymentSuccess on every emitted state. Remove sends the payment id to the parent as a
 * delete signal and leaves, while continue only leaves.
 */
package ru.garnetix.beauty.business.feature_salary.payment_success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.databinding.FragmentComposeSalaryBinding
import ru.garnetix.beauty.business.feature_salary.payment_success.composables.PaymentSuccess
import ru.garnetix.beauty.business.feature_salary.payment_success.mvi.PaymentSuccessIntent

class PaymentSuccessFragment : BaseAppFragment() {

    private var binding: FragmentComposeSalaryBinding? = null

    /**
     * Lazy, so the provider is first queried on access, scoped to this fragment.
     */
    private val viewModelHolder by lazy { ViewModelProvider(this)[PaymentSuccessViewModel::class.java] }

    override val viewModel: PaymentSuccessViewModel
        get() = viewModelHolder

    companion object {

        /**
         * The keys written here must match those read in onViewCreated.
         */
        fun newInstance(id: Int, fromCheckout: Boolean = false): PaymentSuccessFragment {
            val args = Bundle()
            args.putInt("payment_id", id)
            args.putBoolean("BUNDLE_FROM_CHECKOUT", fromCheckout)
            val fragment = PaymentSuccessFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Зарплата. Успех оплаты", this)
        context?.setCurrentTitle(R.string.payment_operation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentComposeSalaryBinding.inflate(
            inflater,
            container,
            false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments the id falls back to 0 and the flag to false.
        val paymentId = arguments?.getInt("payment_id") ?: 0
        val fromCheckout = arguments?.getBoolean("BUNDLE_FROM_CHECKOUT", false) ?: false
        viewModel.sendIntent(PaymentSuccessIntent.ReadArgs(paymentId, fromCheckout))

        // Observing on viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.compose?.setContent {
                PaymentSuccess(
                    state = state,
                    onRemove = { paymentId ->
                        (parent as BaseView?)?.sendSignal("FRAGMENT_RESULT_DELETE_PAYMENT", bundleOf("payment_id" to paymentId))
                        parent?.popBackStack()
                    },
                    onContinue = {
                        parent?.popBackStack()
                    }
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not keep the destroyed view hierarchy alive.
        binding = null
    }
}
