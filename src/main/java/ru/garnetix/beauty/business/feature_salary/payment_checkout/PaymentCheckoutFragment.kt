/*
 * Shows the salary payment checkout screen for one worker. newInstance packs the worker, period
 * and amount data into the arguments bundle. onCreate reads them back, fills in defaults for
 * missing values, and sends them to the view model as one InitValues intent. onViewCreated then
 * redraws the Compose content on every state emission and sends user intents back to the same view
 * model.
 */
package ru.garnetix.beauty.business.feature_salary.payment_checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.databinding.FragmentComposeSalaryBinding
import ru.garnetix.beauty.business.feature_salary.payment_checkout.composables.PaymentCheckout
import ru.garnetix.beauty.business.feature_salary.payment_checkout.mvi.PaymentCheckoutIntent
import ru.garnetix.beauty.business.feature_salary.payment_checkout.mvi.PaymentCheckoutState

class PaymentCheckoutFragment : BaseAppFragment() {

    companion object {

        /**
         * These keys are shared by newInstance and onCreate. Each value must be read back with the
         * same typed getter that wrote it.
         */
        private const val BUNDLE_KEY_PERIOD = "BUNDLE_KEY_PERIOD"
        private const val BUNDLE_KEY_WORKER_NAME = "BUNDLE_KEY_WORKER_NAME"
        private const val BUNDLE_KEY_WORKER_CATEGORY = "BUNDLE_KEY_WORKER_CATEGORY"
        private const val BUNDLE_KEY_WORKER_ID = "BUNDLE_KEY_WORKER_ID"
        private const val BUNDLE_KEY_PAYMENT_DATE = "BUNDLE_KEY_PAYMENT_DATE"
        private const val BUNDLE_KEY_PAYMENT_SUM = "BUNDLE_KEY_PAYMENT_SUM"
        private const val BUNDLE_KEY_OVERPAYMENT_SUM = "BUNDLE_KEY_OVERPAYMENT_SUM"
        private const val BUNDLE_KEY_BALANCE = "BUNDLE_KEY_BALANCE"

        fun newInstance(
            workerName: String,
            workerId: Int,
            workerCategory: String,
            date: MainPeriod,
            period: MainPeriod,
            paymentSum: String,
            overPayment: String,
            balance: Float
        ): PaymentCheckoutFragment {

            return PaymentCheckoutFragment().apply {
                arguments = Bundle().apply {
                    this.putParcelable(BUNDLE_KEY_PERIOD, period)
                    this.putString(BUNDLE_KEY_WORKER_NAME, workerName)
                    this.putString(BUNDLE_KEY_WORKER_CATEGORY, workerCategory)
                    this.putInt(BUNDLE_KEY_WORKER_ID, workerId)
                    this.putParcelable(BUNDLE_KEY_PAYMENT_DATE, date)
                    this.putString(BUNDLE_KEY_PAYMENT_SUM, paymentSum)
                    this.putString(BUNDLE_KEY_OVERPAYMENT_SUM, overPayment)
                    // Balance is the only Float argument. If its type changes here, the getFloat
                    // call in onCreate must change with it.
                    this.putFloat(BUNDLE_KEY_BALANCE, balance)
                }
            }
        }
    }

    /**
     * Nullable because the view can be destroyed while the fragment lives on. It is set in
     * onCreateView and cleared in onDestroyView.
     */
    private var binding: FragmentComposeSalaryBinding? = null

    /**
     * Lazy, so the provider lookup happens on first use in onCreate. It is scoped to this
     * fragment.
     */
    override val viewModel: PaymentCheckoutViewModel by lazy {
        ViewModelProvider(this)[PaymentCheckoutViewModel::class.java]
    }

    /**
     * Runs again whenever the fragment is recreated, and sends InitValues again each time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val workerName = arguments?.getString(BUNDLE_KEY_WORKER_NAME)
        // A missing period falls back to the current moment, built by NowPeriod from
        // Calendar.getInstance().
        val period = arguments?.getParcelableExtra(BUNDLE_KEY_PERIOD, MainPeriod::class.java)
        ?: NowPeriod(Calendar.getInstance())
        val workerCategory = arguments?.getString(BUNDLE_KEY_WORKER_CATEGORY)
        // getInt returns 0 for an absent key, so workerId is null only when arguments itself is
        // null. The same holds for getFloat on balance.
        val workerId = arguments?.getInt(BUNDLE_KEY_WORKER_ID)
        val paymentDate = arguments?.getParcelableExtra(BUNDLE_KEY_PAYMENT_DATE, MainPeriod::class.java)
        val paymentSum = arguments?.getString(BUNDLE_KEY_PAYMENT_SUM)
        val overPaymentSum = arguments?.getString(BUNDLE_KEY_OVERPAYMENT_SUM)
        val balance = arguments?.getFloat(BUNDLE_KEY_BALANCE)
        // Missing strings become empty, a missing id becomes 0, a missing payment date becomes the
        // current period and a missing balance becomes 0f, so InitValues never receives null.
        viewModel.sendIntent(
            PaymentCheckoutIntent.InitValues(
                period,
                workerName ?: "",
                workerCategory ?: "",
                workerId ?: 0,
                paymentDate ?: NowPeriod(Calendar.getInstance()),
                paymentSum ?: "",
                overPaymentSum ?: "",
                balance ?: 0f
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = FragmentComposeSalaryBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each emitted
        // state replaces the whole Compose content with a fresh PaymentCheckout call.
        viewModel.state.observe(viewLifecycleOwner) { state: PaymentCheckoutState ->
            binding?.compose?.setContent {
                // The composable reports user actions as intents. They go to the same view model,
                // which may emit a new state and run this block again.
                PaymentCheckout(state) { intent: PaymentCheckoutIntent ->
                    viewModel.sendIntent(intent)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so each return to this screen logs another view.
        AnalyticsHelper.sendView("Зарплата. Настройка оплаты", this)
        context?.setCurrentTitle(R.string.payment_method)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy, so the binding?. calls above do
        // nothing until onCreateView runs again.
        binding = null
    }

}
