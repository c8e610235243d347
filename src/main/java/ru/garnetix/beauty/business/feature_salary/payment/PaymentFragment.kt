/*
 * Runs the salary payment screen as a bottom dialog. newInstance caps the period end at today,
 * then stores the period, the scheme and the optional employee in the arguments. onCreate reads
 * them back and sends InitValues to PaymentViewModel. onViewCreated observes the view model's
 * state and redraws the Compose content for each emission, passing every intent from Payment back
 * through sendIntent.
 */
package ru.garnetix.beauty.business.feature_salary.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_salary.databinding.FragmentComposeSalaryBinding
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi
import ru.garnetix.beauty.business.feature_salary.payment.composables.Payment
import ru.garnetix.beauty.business.feature_salary.payment.mvi.PaymentIntent

class PaymentFragment : BaseBottomDialog() {

    /**
     * Set in onCreateView and cleared in onDestroy, so it is null before the view is created and
     * after the fragment is destroyed.
     */
    private var binding: FragmentComposeSalaryBinding? = null

    override val viewModel: PaymentViewModel by lazy {
        ViewModelProvider(this).get(PaymentViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCurrentState(3)
        val args = arguments?.getParcelableExtra("BUNDLE_KEY_REMAIN_PERIOD", MainPeriod::class.java)
        val scheme = arguments?.getParcelableExtra("BUNDLE_KEY_SALARY_SCHEME", SalarySchemeUi::class.java)
        val employee = arguments?.getParcelableExtra("BUNDLE_KEY_SALARY_EMPLOYEE", Employee::class.java)
        // Nothing is sent unless a period exists and at least one of scheme or employee exists.
        // For example, a period and scheme with no employee still initialize the view model, while
        // a missing period leaves it at its default state.
        if (args != null && (scheme != null || employee != null)){
            viewModel.sendIntent(PaymentIntent.InitValues(args, scheme, employee))
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentComposeSalaryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Each new state replaces the whole Compose content with a fresh Payment call instead of
        // updating it in place.
        viewModel.state.observe(viewLifecycleOwner) {
            binding?.compose?.setContent {
                Payment(
                    state = it!!,
                    onIntent = { intent ->
                        viewModel.sendIntent(intent)
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the dialog reports the view again.
        AnalyticsHelper.sendView("Зарплата. Оплата", this)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {
        fun newInstance(
            period: MainPeriod,
            scheme: SalarySchemeUi,
            employee: Employee? = null
        ): PaymentFragment {
            // The payment period must not end in the future
            if (DateUtil.getMillis(period.end) > System.currentTimeMillis()) {
                period.end = DateUtil.createDate(System.currentTimeMillis())
            }
            val fragment = PaymentFragment()
            val args = Bundle()
            args.putParcelable("BUNDLE_KEY_REMAIN_PERIOD", period)
            args.putParcelable("BUNDLE_KEY_SALARY_SCHEME", scheme)
            // The employee may be null, in which case onCreate reads null for this key.
            args.putParcelable("BUNDLE_KEY_SALARY_EMPLOYEE", employee)
            fragment.arguments = args
            return fragment
        }
    }
}
