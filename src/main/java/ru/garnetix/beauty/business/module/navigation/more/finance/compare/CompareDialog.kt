/*
 * Bottom dialog for picking a period to compare against. The period comes in through the arguments
 * and is handed to CompareViewModel in onCreate. Once the view exists, the view model's two
 * LiveData streams fill the period list and the month calendar. A tap in the list goes through the
 * view model back to onPeriodSelected, which publishes the result and dismisses.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.compare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarAdapter
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarListener
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarView
import ru.garnetix.beauty.business.common.view.calendar.pager.MonthPagerAdapter
import ru.garnetix.beauty.business.common.view.dashboard.PeriodAdapter
import ru.garnetix.beauty.business.databinding.DialogFinanceCompareBinding

class CompareDialog : BaseBottomDialog(), CompareView {

    companion object {
        /**
         * The period is stored under "period", the same key onCreate reads back with
         * getParcelable.
         */
        fun newInstance(period: MainPeriod): CompareDialog = CompareDialog().apply {
            arguments = bundleOf(
                "period" to period
            )
        }
    }

    /**
     * ViewModelProvider scopes it to this dialog, so it outlives recreation of the dialog.
     */
    override val viewModel: CompareViewModel by lazy {
        ViewModelProvider(this).get(CompareViewModel::class.java)
    }

    override val title: String = Beauty.getStr(R.string.period_for_match)

    override var isToolbar: Boolean = false

    private var binding: DialogFinanceCompareBinding? = null
    /**
     * Receives the view model, which is a SimpleItemClickListener through
     * CompareViewModelInterface; taps are handled in its onItemClick.
     */
    val periodAdapter: PeriodAdapter by lazy {
        PeriodAdapter(viewModel)
    }

    val calendarAdapter: MonthPagerAdapter by lazy {
        MonthPagerAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogFinanceCompareBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("Финансы: выбор периода для сравнения", this)
        // With no arguments the view model keeps its own current-month default. With arguments but
        // no "period", a current-month period is built here.
        arguments?.let {
            viewModel.period = it.getParcelable<MainPeriod>("period") ?: CurrentMonthPeriod(Calendar.getInstance())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.tvClose?.run {
            setOnClickListener { closeDialog() }
        }

        binding?.rvComparePeriods?.run {
            adapter = periodAdapter
        }

        binding?.vCalendar?.run {
            setCalendarListener(object : CalendarListener {
                override fun onChangeMonth(month: Int, year: Int) {
                }

                override fun onSelectDate(date: Long) {
                }
            })
        }

        // LiveData delivers to these observers only once the view lifecycle is started, which
        // happens after the calendar callback and pages below are in place.
        initObservers()

        binding?.vCalendar?.run {
            setCalendarCallback(object : CalendarView.CalendarCallback {
                // Each page gets a PeriodCalendarAdapter for the month and year taken from that
                // page's date in milliseconds.
                override fun createCalendarAdapter(date: Long): CalendarAdapter =
                    PeriodCalendarAdapter(DateUtil.getCalendarMonthFromDate(date), DateUtil.getYearFromDate(date))
            })
            refreshView()
            setupPages(calendarAdapter)
        }
    }

    private fun initObservers() {
        viewModel.providerPeriod.observe(viewLifecycleOwner) {
            bindPeriod(binding?.rvComparePeriods, it)
        }
        // Every emission is pushed into the calendar and redrawn, even when it is the same
        // CalendarModel instance.
        viewModel.providerModel.observe(viewLifecycleOwner) {
            binding?.vCalendar?.run {
                setModel(it)
                refreshView()
            }
        }
    }

    /**
     * The cast throws if the adapter is not a PeriodAdapter, and a null list or adapter skips both
     * calls. The list is set before selectedComparedPeriod, which is a position in that list.
     */
    private fun bindPeriod(rvPeriods: RecyclerView?, period: MainPeriod) {
        (rvPeriods?.adapter as PeriodAdapter?)?.setPeriods(period.comparedPeriods)
        (rvPeriods?.adapter as PeriodAdapter?)?.setSelection(period.selectedComparedPeriod)
    }

    /**
     * A listener must be registered on the activity's supportFragmentManager under "PERIOD" and
     * read the "period" key.
     */
    override fun onPeriodSelected(period: MainPeriod) {
        requireActivity().supportFragmentManager.setFragmentResult("PERIOD", bundleOf("period" to period))
        dismiss()
    }

    /**
     * The code is ignored, so every close simply dismisses.
     */
    override fun closeDialog(code: Int) {
        dismiss()
    }
}
