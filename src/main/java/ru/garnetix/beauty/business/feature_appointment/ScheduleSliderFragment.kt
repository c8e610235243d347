/*
 * Lets the user pick a new day and time slot for an entry or a reservation, showing a row of day
 * tabs above a pager with one schedule page per day. When the view is created, it asks the
 * repository for the available days. The success callback fills the parallel dates and tabModel
 * lists, then builds the pager, so the pager setup depends on those lists being filled first. Tab
 * clicks, page swipes and the date dialog all move the pager to an index in dates. A chosen slot
 * is packed into an Intent and passed to the parent fragment, which delivers it to its
 * ReservationFragment or EntryFragment target and then pops the back stack.
 */
package ru.garnetix.beauty.business.feature_appointment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import java.util.Calendar
import kotlin.jvm.JvmStatic
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.dialog.DateDialog
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.request.DatesRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.DatesResponse
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.journal.OverviewDay
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_appointment.adapters.OverviewTabBarAdapter
import ru.garnetix.beauty.business.feature_appointment.adapters.ScheduleFragmentsAdapter
import ru.garnetix.beauty.business.feature_appointment.adapters.SingleTimeChooseListener
import ru.garnetix.beauty.business.feature_appointment.databinding.FragmentScheduleSliderBinding

class ScheduleSliderFragment : BaseAppFragment(), ErrorView.ErrorListener {

    companion object {
        const val TYPE_ENTRY = "entry"
        const val TYPE_RESERVATION = "reservation"
        const val TYPE_MOVE = "move"
        /**
         * Request code sent with the chosen slot, so the receiving fragment can tell this result
         * apart from other results.
         */
        const val DATE_TIME_CODE = 333

        @JvmStatic
        fun newInstance(type: String?, entry: Entry?, workerId: Int = 0): Fragment {
            val fragment = ScheduleSliderFragment()
            val args = Bundle()
            args.putString("type", type)
            args.putParcelable("entry", entry)
            args.putInt("worker_id", workerId)
            fragment.arguments = args
            return fragment
        }
    }

    private var workerId = 0
    private var pagerAdapter: ScheduleFragmentsAdapter? = null
    private var binding: FragmentScheduleSliderBinding? = null
    /**
     * Kept parallel to dates: index i in either list is the same day, and it is also the pager
     * page and tab position for that day.
     */
    private val tabModel = ArrayList<OverviewDay>()
    /**
     * Day strings from the server, in response order. Pager positions come from indexOf on this
     * list.
     */
    private val dates = ArrayList<String>()
    private var entry: Entry? = null

    //Режим записи на текущий слот
    private var type = TYPE_ENTRY

    /**
     * Lazy, so the adapter and its click listener are built on first use, which is in setupPager
     * after data arrives.
     */
    private val tabAdapter: OverviewTabBarAdapter by lazy {
        OverviewTabBarAdapter(createTabClickListener())
    }


    /**
     * ViewModelProvider scoped to this fragment returns the same BlankViewModel on every access,
     * so repeated reads of this getter share one instance.
     */
    override val viewModel: BlankViewModel
        get() = ViewModelProvider(this).get(BlankViewModel::class.java)


    override fun onResume() {
        super.onResume()
        (context as? BaseActivity)?.setCurrentTitle(App.getStr(R.string.choose_time))
        AnalyticsHelper.sendView("Изменение времени", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        workerId = arguments?.getInt("worker_id") ?: 0
        // Created once per fragment instance rather than per view, so it outlives view recreation.
        // It is handed the slot-choice listener and the worker id read just above.
        pagerAdapter = ScheduleFragmentsAdapter(createTimeListener(), viewModel, workerId)
    }

    private fun createTabClickListener(): SimpleItemClickListener {
        // A tab position maps directly to a pager page because both are built from the same day
        // list. false jumps to the page without smooth scrolling.
        return SimpleItemClickListener { _, position ->
            binding?.pagerJournalDay?.setCurrentItem(position, false)
        }
    }

    private fun createTimeListener(): SingleTimeChooseListener {
        return object : SingleTimeChooseListener {
            /**
             * The result code -1 is Activity.RESULT_OK. A null parent skips both calls, and a
             * parent that is not a BaseAppFragment fails the cast.
             */
            override fun onTimeChoose(date: String?, time: String, workerId: Int, services: ArrayList<Service>?) {

                val intent = Intent()
                //дата выбраной ячейки
                intent.putExtra("date", date)

                //время выбранной ячейки
                intent.putExtra("time", time)

                //сотрудник выбраной ячейки
                intent.putExtra("worker_id", workerId)

                intent.putExtra("services", services)

                (parentFragment as BaseAppFragment?)?.sendResultToTarget(
                    if (isReservation()) ReservationFragment::class.java else EntryFragment::class.java,
                    DATE_TIME_CODE, -1, intent
                )
                (parentFragment as BaseAppFragment?)?.popBackStack()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentScheduleSliderBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read here rather than in onCreate. Without an entry, time is 0, and the current-value
        // row is hidden below.
        entry = arguments?.getParcelableExtra("entry", Entry::class.java)
        val time = entry?.timeBegin ?: 0L

        binding?.currentValue?.text =
            App.getStr(R.string.current_value, DateUtil.createUIDate(time, true))
        binding?.titleMenu?.isVisible = time != 0L

        // A missing type falls back to entry mode, which sends the result to EntryFragment.
        type = arguments?.getString("type") ?: TYPE_ENTRY

        query()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the DateDialog pick. data!! throws if the dialog returns OK with no Intent. A
        // day absent from dates gives indexOf -1, which ViewPager clamps to the first page.
        if (resultCode == Activity.RESULT_OK && requestCode == DateDialog.DATE_CODE) {
            val year = data!!.getIntExtra("year", 0)
            val day = data.getIntExtra("day", 0)
            val month = data.getIntExtra("month", 0)
            val date = DateUtil.createDate(year, month, day)
            moveToDate(date)
        }
    }

    private fun isReservation() = type == TYPE_RESERVATION

    /**
     * Appends without clearing, so callers must clear dates and tabModel first. Each day's string
     * goes into dates, and its millis plus dayTime become one OverviewDay at the same index.
     */
    private fun createHeaderBar(array: List<DatesResponse.Date>) {
        val tempCalendar = Calendar.getInstance()

        for (i in array.indices) {
            val date: DatesResponse.Date? = array[i]
            // date!! throws on a null element in the response list.
            val day = date!!.day

            dates.add(day)
            tempCalendar.timeInMillis = DateUtil.getMillis(day)

            tabModel.add(OverviewDay(tempCalendar, date.dayTime))
        }

    }

    private fun setupPager() {
        // The model must be set before the adapter is attached, so the pager counts the loaded
        // days. offscreenPageLimit 1 keeps one neighbouring page on each side alive.
        pagerAdapter?.setModel(dates, entry, isReservation())
        binding?.pagerJournalDay?.adapter = pagerAdapter
        binding?.pagerJournalDay?.offscreenPageLimit = 1

        // With no date argument, indexOf gives -1 and the pager stays on its first page.
        val date = arguments?.getString("date")
        moveToDate(date)

        binding?.pagerJournalDay?.addOnPageChangeListener(InternalViewPagerListener())

        binding?.calendarButton?.setOnClickListener { showCalendarDialog() }

        binding?.header?.adapter = tabAdapter
        tabAdapter.setTabDays(tabModel)
    }

    private fun moveToDate(date: String?) {
        binding?.pagerJournalDay?.currentItem = dates.indexOf(date)
    }

    /**
     * Builds the request from the entry's services, the worker id, the entry id (0 without an
     * entry) and the reservation flag. Errors go to the view model's global handler.
     */
    private fun query() {
        showProgressBar()
        viewModel.safeApiCall(
            call = {
                viewModel.repository.apiGetDates(
                    DatesRequest(
                        entry?.services ?: ArrayList(),
                        workerId,
                        entry?.id ?: 0L,
                        isReservation()
                    )
                )
            },
            onSuccess = { response ->
                viewModel.runOnUi {
                    // Runs on the UI thread. Both lists are cleared before rebuilding, so a reload
                    // replaces the days instead of duplicating them. response!! throws on a null
                    // body.
                    hideProgressBar()
                    hideErrorView()
                    tabModel.clear()
                    dates.clear()
                    createHeaderBar(response!!.data)
                    setupPager()
                    //отображение вьюх
                    binding?.sliderLayout?.visibility = View.VISIBLE
                }
            },
            onError = viewModel::onGlobalError
        )
    }

    private fun showCalendarDialog() {
        // The picker opens on the entry's current day, or on today without an entry.
        val begin = entry?.timeBegin ?: System.currentTimeMillis()
        val year = DateUtil.getYearFromDate(begin)
        val month = DateUtil.getMonthFromDate(begin)
        val day = DateUtil.getDayFromDate(begin)
        val dateDialog = DateDialog.createDatePickerDialog(year, month, day)
        // Limits the picker to the first and last loaded days. With no days loaded, the dialog
        // opens without bounds.
        if (dates.isNotEmpty()) {
            dateDialog.minDate = DateUtil.getMillis(dates[0])
            val date = DateUtil.getMillis(dates[dates.size - 1])
            dateDialog.maxDate = date
        }
        dateDialog.show(childFragmentManager, DateDialog::class.java.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view. Every later access uses ?., so
        // callbacks arriving after this, such as a late query result, change nothing.
        binding = null
    }

    /**
     * Retry from the error view repeats the full date request.
     */
    override fun onReloadView() {
        query()
    }

    /**
     * Keeps the tab header in step with the pager: while the user drags, it scrolls by the page
     * offset, and when a page settles, it marks that tab selected.
     */
    private inner class InternalViewPagerListener : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            binding?.header?.scrollToTab(position, positionOffset)
        }

        override fun onPageSelected(position: Int) {
            binding?.header?.setSelectedPosition(position)
        }

    }
}
