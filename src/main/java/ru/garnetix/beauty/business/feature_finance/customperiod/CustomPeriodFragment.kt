/*
 * Lets the user pick a start and end date for a custom period. The starting period comes from the
 * arguments and is held by the view model. The start and end buttons go through the view model,
 * which calls showCalendar. The calendar dialog sends the chosen date back as a "DATE" fragment
 * result, which is passed to updateDate. Done ends in sendCustomPeriod, which publishes the period
 * as "CUSTOM_PERIOD" and leaves the screen.
 */
package ru.garnetix.beauty.business.feature_finance.customperiod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.customperiod.calendar.CalendarDialog
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentFinancePeriodBinding
import ru.garnetix.beauty.business.module.navigation.control.finance.customperiod.CustomPeriodView
import ru.garnetix.beauty.business.module.navigation.control.finance.customperiod.CustomPeriodViewModel

class CustomPeriodFragment : BaseAppFragment(), CustomPeriodView {

    override val viewModel by lazy {
        ViewModelProvider(this)[CustomPeriodViewModel::class.java]
    }

    /**
     * Set in onCreateView. Every use goes through safe calls, so a call made while no view exists
     * does nothing.
     */
    private var binding: FragmentFinancePeriodBinding? = null

    override fun onResume() {
        super.onResume()
        // Title colour and text are reapplied on each resume. The colour lookup is forced with !!,
        // so a null context throws here.
        AnalyticsHelper.sendView("Финансы: выбор пользовательского периода", this)
        (context as BaseActivity?)?.toolbar?.setTitleTextColor(context?.getClr(R.color.color_text)!!)
        (context as BaseActivity?)?.setCurrentTitle(R.string.custom_period)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFinancePeriodBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments exist but hold no "period", the current month wrapped in CustomPeriod is
        // used. If arguments are null, viewModel.period is left untouched. This runs on every
        // creation, including recreation.
        arguments?.let {
            viewModel.period = it.getParcelable<CustomPeriod>("period") ?: CustomPeriod(CurrentMonthPeriod(Calendar.getInstance()))
        }

        // The listener sits on the activity's manager with this fragment as lifecycle owner, so it
        // stops when the fragment is destroyed. A bundle without "date" is ignored.
        requireActivity().supportFragmentManager.setFragmentResultListener("DATE", this) { _, bundle ->
            val date = bundle.getString("date")
            date?.let { viewModel.updateDate(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.btnDone?.applyNavigationBarMargin(App.getDimen(R.dimen.margin_16dp), App.getDimen(R.dimen.margin_16dp))

        // Listeners and observers are set up after inflation, so the binding is available to them.
        initListeners()
        initObservers()
    }

    private fun initListeners() {
        binding?.btnPeriodStart?.setOnClickListener { viewModel.onStartClicked() }
        binding?.btnPeriodEnd?.setOnClickListener { viewModel.onEndClicked() }
        binding?.btnDone?.setOnClickListener { viewModel.onDoneClicked() }
    }

    private fun initObservers() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. The end date
        // is written into tvFilters.
        viewModel.providerPeriod.observe(viewLifecycleOwner) {
            binding?.tvStartDate?.text = it.start
            binding?.tvFilters?.text = it.end
        }
    }

    override fun showCalendar(providerPeriod: String) {
        // The dialog lives in childFragmentManager, but its "DATE" result must be set on the
        // activity's manager, because onCreate listens there.
        CalendarDialog.newInstance(providerPeriod).show(childFragmentManager, "CalendarDialog")
    }

    override fun sendCustomPeriod(period: CustomPeriod) {
        val bundle = Bundle()
        bundle.putParcelable("period", period)
        // A caller listening for "CUSTOM_PERIOD" on the activity's manager receives the period
        // before this screen is popped. If parent is null, the screen stays open.
        requireActivity().supportFragmentManager.setFragmentResult("CUSTOM_PERIOD", bundle)
        parent?.popBackStack()
    }

    companion object {

        /**
         * The period is stored under the same "period" key that onCreate reads back.
         */
        fun newInstance(period: CustomPeriod): Fragment {
            val args = Bundle()
            args.putParcelable("period", period)
            val fragment = CustomPeriodFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
