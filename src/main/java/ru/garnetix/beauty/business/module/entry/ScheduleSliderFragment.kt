/*
 * Lets the user pick a new date and time for an entry or reservation. When the view is created it
 * requests the available dates for the entry's services and worker. It turns the response into two
 * index-aligned lists, date strings and header tab models, which back a day pager and a tab header
 * that follow each other. Tab taps move the pager, pager scrolling moves the header, and an
 * activity result carrying year, month and day jumps the pager to that day. A time chosen inside a
 * page is sent through the parent fragment to ReservationFragment or EntryFragment, and the parent
 * then pops the back stack.
 */
package ru.garnetix.beauty.business.module.entry

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import io.reactivex.functions.Consumer
import java.util.Calendar
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.journal.OverviewDay
import ru.garnetix.beauty.business.common.data.network.entity.request.DatesRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.DatesResponse
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.legacy.adapter.entry.OverviewTabBarAdapter
import ru.garnetix.beauty.business.legacy.adapter.entry.ScheduleFragmentsAdapter
import ru.garnetix.beauty.business.legacy.databinding.FragmentScheduleSliderBinding
import ru.garnetix.beauty.business.legacy.dialog.DateDialog
import ru.garnetix.beauty.business.legacy.listener.SingleTimeChooseListener

class ScheduleSliderFragment : BaseAppFragment(), ErrorView.ErrorListener {

    private var binding: FragmentScheduleSliderBinding? = null

    /**
     * Header tab models, one per entry in dates and in the same order; both lists are filled
     * together in createHeaderBar and cleared together in query.
     */
    private val tabModel: ArrayList<OverviewDay> = ArrayList()

    /**
     * TODO: Упростить логику получения дат, тут два списка которые по сути можно унифицировать.
     */
    private val dates: ArrayList<String> = ArrayList()

    /**
     * Lazy, so the adapter and its click listener are created the first time setupPager binds the
     * header.
     */
    private val tabAdapter: OverviewTabBarAdapter by lazy {
        OverviewTabBarAdapter(createTabClickListener())
    }

    private var entry: Entry? = null
    /**
     * Stays TYPE_ENTRY until onViewCreated reads the "type" argument; isReservation is derived
     * from it.
     */
    private var type: String = TYPE_ENTRY

    private var pagerAdapter: ScheduleFragmentsAdapter? = null

    private var workerId = 0

    override fun onResume() {
        super.onResume()
        (context as? BaseActivity)?.setCurrentTitle(Beauty.getStr(R.string.choose_time))
        AnalyticsHelper.sendView("Изменение времени", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        workerId = arguments?.getInt("worker_id") ?: 0
        // workerId is read first because the pager adapter receives it at construction; a missing
        // "worker_id" argument gives 0.
        pagerAdapter = ScheduleFragmentsAdapter(createTimeListener(), viewModel, workerId)
    }

    private fun createTabClickListener(): SimpleItemClickListener {
        return object : SimpleItemClickListener() {
            override fun onItemClick(view: View, position: Int) {
                // Jumps without animation; the pager's page listener then updates the header's
                // selected tab.
                binding?.pagerJournalDay?.setCurrentItem(position, false)
            }
        }
    }

    private fun createTimeListener(): SingleTimeChooseListener {
        return object : SingleTimeChooseListener {
            override fun onTimeChoose(date: String, time: String, workerId: Int, services: ArrayList<Service>?) {
                Intent().apply {
                    putExtra("date", date)
                    putExtra("time", time)
                    putExtra("worker_id", workerId)
                    putExtra("services", services)
                }.also {
                    (parentFragment as BaseAppFragment?)?.sendResultToTarget(if (isReservation) ReservationFragment::class.java else EntryFragment::class.java, DATE_TIME_CODE, Activity.RESULT_OK, it)
                    (parentFragment as BaseAppFragment?)?.popBackStack()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentScheduleSliderBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Entry and type are read before query(), because the dates request is built from the
        // entry's services and id and from isReservation.
        entry = arguments?.getParcelableExtra("entry", Entry::class.java)

        val recordDate = entry?.timeBegin ?: 0L
        binding?.currentValue?.text = Beauty.getStr(R.string.current_value, DateUtil.createUIDate(recordDate, true))
        // Without an entry, recordDate is 0 and the current-value row is hidden.
        binding?.titleMenu?.visibility = if (recordDate == 0L) View.GONE else View.VISIBLE
        type = arguments?.getString("type") ?: TYPE_ENTRY
        query()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 123) {
            // Requires a non-null intent when the result is OK; a missing year, month or day extra
            // becomes 0.
            val date = DateUtil.createDate(data!!.getIntExtra("year", 0),
                    data.getIntExtra("month", 0),
                    data.getIntExtra("day", 0))
            moveToDate(date)
        }
    }

    private val isReservation: Boolean
        get() = type == TYPE_RESERVATION

    /**
     * Each response date adds its day string to dates and an OverviewDay, built from that day
     * parsed to millis and its dayTime, to tabModel, so index i refers to the same day in both
     * lists.
     */
    private fun createHeaderBar(list: List<DatesResponse.Date>) {
        val dateTimer = Calendar.getInstance()
        for (date in list) {
            val dateValue = date.day
            dates.add(dateValue)

            dateTimer.timeInMillis = DateUtil.getMillis(dateValue)
            val dateMonth = date.dayTime
            tabModel.add(OverviewDay(dateTimer, dateMonth))
        }
    }

    private fun setupPager() {
        // The model is set before the adapter is attached, so the pager builds its pages from the
        // loaded dates.
        pagerAdapter?.setModel(dates, entry, isReservation)
        binding?.pagerJournalDay?.adapter = pagerAdapter
        binding?.pagerJournalDay?.offscreenPageLimit = 1
        // newInstance stores no "date" argument; when it is absent, indexOf(null) returns -1.
        moveToDate(arguments?.getString("date"))
        binding?.pagerJournalDay?.addOnPageChangeListener(InternalViewPagerListener())
        binding?.calendarButton?.setOnClickListener { showCalendarDialog() }
        binding?.header?.adapter = tabAdapter
        tabAdapter.setTabDays(tabModel)
    }

    private fun moveToDate(date: String?) {
        // A date string not present in dates gives index -1.
        binding?.pagerJournalDay?.currentItem = dates.indexOf(date)
    }

    private fun query() {
        // On an error response the progress bar is not hidden here; the error goes to
        // onGlobalError.
        showProgressBar()

        // Without an entry the request uses an empty service list and id 0.
        viewModel.executeQuery(viewModel.repository.apiGetDates(DatesRequest(entry?.services ?: ArrayList(), workerId, entry?.id ?: 0L, isReservation)), Consumer { response ->
            if (response.isError) {
                viewModel.onGlobalError(response.error)
                return@Consumer
            }

            hideProgressBar()
            hideErrorView()

            // Clearing first keeps a reload through onReloadView from appending the same days
            // again.
            tabModel.clear()
            dates.clear()

            createHeaderBar(response.data)
            setupPager()
            binding?.sliderLayout?.visibility = View.VISIBLE

        }, { viewModel.onGlobalError(it) })
    }

    private fun showCalendarDialog() {

        // Requires a non-null entry; the picker opens on the entry's begin date.
        val dialog = DateDialog.createDatePickerDialog(DateUtil.getYearFromDate(entry!!.timeBegin),
                DateUtil.getMonthFromDate(entry!!.timeBegin),
                DateUtil.getDayFromDate(entry!!.timeBegin))

        // The pickable range runs from the first to the last loaded date; with no dates loaded the
        // picker has no bounds.
        if (dates.isNotEmpty()) {
            dialog.setMinDate(DateUtil.getMillis(dates[0]))
            dialog.setMaxDate(DateUtil.getMillis(dates[dates.size - 1]))
        }
        dialog.show(childFragmentManager, DateDialog::class.java.simpleName)
    }

    private inner class InternalViewPagerListener : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // The header follows the scroll fraction, so tabs slide during a swipe rather than
            // only after it settles.
            binding?.header?.scrollToTab(position, positionOffset)
        }

        override fun onPageSelected(position: Int) {
            binding?.header?.setSelectedPosition(position)
        }

        override fun onPageScrollStateChanged(state: Int) = Unit
    }


    /**
     * A new provider is built on each access, but it returns the same BlankViewModel instance
     * scoped to this fragment.
     */
    override val viewModel: BlankViewModel
        get() = ViewModelProvider(this)[BlankViewModel::class.java]

    override fun onDestroyView() {
        super.onDestroyView()
        // Every binding access above is null-safe, so late callbacks after this point do nothing.
        binding = null
    }

    override fun onReloadView() = query()

    companion object {
        const val TYPE_ENTRY = "entry"
        const val TYPE_RESERVATION = "reservation"
        const val TYPE_MOVE = "move"

        // Request code sent with the chosen date and time to the target fragment.
        const val DATE_TIME_CODE = 333

        @JvmStatic
        fun newInstance(type: String?, entry: Entry?, workerId: Int = 0): Fragment {
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putParcelable("entry", entry)
            bundle.putInt("worker_id", workerId)

            val fragment = ScheduleSliderFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
