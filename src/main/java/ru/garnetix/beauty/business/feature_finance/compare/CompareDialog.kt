/*
 * Bottom dialog that lets the user pick a period to compare against a given one. `newInstance`
 * stores that period in the arguments. `onCreate` copies it into the view model, which feeds the
 * period list and the calendar through two LiveData streams observed in `onViewCreated`. A list
 * click goes to the view model, then back to `onPeriodSelected`. That method publishes the choice
 * as fragment result "PERIOD" and closes the dialog.
 */
package ru.garnetix.beauty.business.feature_finance.compare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarAdapter
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarListener
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarView
import ru.garnetix.beauty.business.common.view.calendar.pager.MonthPagerAdapter
import ru.garnetix.beauty.business.feature_finance.databinding.DialogFinanceCompareBinding

class CompareDialog : BaseBottomDialog(), CompareView {

    private var binding: DialogFinanceCompareBinding? = null
    /**
     * Scoped to this fragment through `ViewModelProvider(this)`, so the chosen period survives
     * configuration changes.
     */
    override val viewModel: CompareViewModel by lazy {
        ViewModelProvider(this).get(CompareViewModel::class.java)
    }
    val periodAdapter: PeriodAdapter by lazy {
        // The view model is passed in because it implements the item-click interface the list
        // relies on.
        PeriodAdapter(viewModel)
    }
    val calendarAdapter: MonthPagerAdapter by lazy {
        MonthPagerAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFinanceCompareBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsHelper.sendView("Финансы: выбор периода для сравнения", this)
        // If there are no arguments, the view model keeps its own default current-month period. If
        // the bundle lacks "period", a fresh current-month period is built instead.
        arguments?.let {
            viewModel.period = it.getParcelable("period") ?: CurrentMonthPeriod(
                Calendar.getInstance()
            )
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        binding?.tvClose?.setOnClickListener {
            closeDialog()
        }

        binding?.rvComparePeriods?.adapter = periodAdapter

        // Date taps and month swipes are ignored, so the calendar here is display-only.
        binding?.vCalendar?.setCalendarListener(object : CalendarListener {
            override fun onSelectDate(date: Long) {}

            override fun onChangeMonth(month: Int, year: Int) {}
        })

        // LiveData delivers values only once the view lifecycle is started. The calendar callback
        // set below is therefore in place before the first model arrives.
        initObservers()

        binding?.vCalendar?.calendarCallback = object : CalendarView.CalendarCallback {
            // Each month page gets its own adapter, built from the page date's month and year.
            override fun createCalendarAdapter(date: Long): CalendarAdapter {
                val cal = DateUtil.getCalendarMonthFromDate(date)
                val year = DateUtil.getYearFromDate(date)
                return PeriodCalendarAdapter(cal, year)
            }
        }

        binding?.vCalendar?.refreshView()
        binding?.vCalendar?.setupPages(calendarAdapter)
    }

    private fun initObservers() {
        viewModel.providerPeriod.observe(viewLifecycleOwner) { result ->
            bindPeriod(binding?.rvComparePeriods, result!!)
        }

        viewModel.providerModel.observe(viewLifecycleOwner) { model ->
            binding?.vCalendar?.model = model
            binding?.vCalendar?.refreshView()
        }
    }

    /**
     * The list contents and the highlighted item are both taken from the same period object.
     */
    private fun bindPeriod(rv: RecyclerView?, period: MainPeriod) {
        (rv?.adapter as PeriodAdapter?)?.periods = period.getComparedPeriods()
        (rv?.adapter as PeriodAdapter?)?.selection = period.getSelectedComparedPeriod()
    }

    override fun onPeriodSelected(period: MainPeriod) {
        val bundle = Bundle()
        bundle.putParcelable("period", period)
        // The result goes to the activity's fragment manager under "PERIOD", so a listener must be
        // registered there with that key to receive it.
        requireActivity().supportFragmentManager.setFragmentResult("PERIOD", bundle)
        dismiss()
    }

    companion object {
        /**
         * Uses the same "period" key that `onCreate` reads.
         */
        fun newInstance(period: MainPeriod): CompareDialog {
            val args = Bundle()
            val fragment = CompareDialog()
            args.putParcelable("period", period)
            fragment.arguments = args
            return fragment
        }
    }
}
