/*
 * Shows one worker's month calendar, with a load value per day, and below it the sorted entries of
 * the selected day. A month change on the calendar pager goes through queryAvailableDates. That
 * call stores the month and its first and last dates in curMonth, currentYear, start and end, and
 * calls queryMonthData unless the month is already in loadedMonthes. A successful month load fills
 * calendarModel and selects a day, and selectDate then fetches that day's entries through
 * queryDayEntries. Results returned from other screens through onActivityResult patch
 * calendarModel in place, and onSaveInstanceState and restore carry the shared state across
 * recreation.
 */
package ru.garnetix.beauty.business.feature_journal.month

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common._domain._journal.GetWorkerRecordsUseCase
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelable
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayList
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.OpenAppointmentImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerIntensityRequest
import ru.garnetix.beauty.business.common.entity.DayCharge
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Schedule
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.toMillis
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.JournalSignals
import ru.garnetix.beauty.business.common.utils.ScheduleSignals
import ru.garnetix.beauty.business.common.view.calendar.CalendarModel
import ru.garnetix.beauty.business.common.view.calendar.WorkerCalendarAdapter
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarAdapter
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarListener
import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarView
import ru.garnetix.beauty.business.common.view.calendar.pager.MonthPagerAdapter
import ru.garnetix.beauty.business.feature_journal.R
import ru.garnetix.beauty.business.feature_journal.adapter.EntryAdapter
import ru.garnetix.beauty.business.feature_journal.databinding.FragmentWorkersMonthBinding

/**
 * Overrides the month-navigation hooks of AbsNavMonth, handles the retry button through onClick
 * and is registered as an ErrorView listener.
 */
class WorkerMonthModeFragment : AbsNavMonth(), View.OnClickListener,
    ErrorView.ErrorListener {
    /**
     * Resolved lazily through a ViewModelProvider scoped to this fragment, so progress, errors and
     * safeApiCall all go through one BlankViewModel.
     */
    private val viewModelDelegate by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override val viewModel: BlankViewModel
        get() = viewModelDelegate
    /**
     * Set in onCreateView; every use goes through safe calls, so a network reply that arrives
     * without a view skips the view updates.
     */
    private var binding: FragmentWorkersMonthBinding? = null
    /**
     * Map from date to DayCharge that backs the calendar view. It is either taken from the view or
     * restored from saved state and pushed into the view.
     */
    private var calendarModel: CalendarModel? = null


    private var monthsAdapter: MonthPagerAdapter? = null

    private var worker: Worker? = null

    private var entryAdapter: EntryAdapter? = null

    /**
     * Selected date as built by DateUtil.createDate; it starts at today and is replaced by
     * restore, setDate, navigation and every month load.
     */
    var day: String = DateUtil.createDate(System.currentTimeMillis())

    private var project: Project? = null
    /**
     * Month keys whose load data has already been fetched; queryAvailableDates skips these months,
     * and the schedule and journal updates only touch days in them.
     */
    private var loadedMonthes: ArrayList<String>? = ArrayList()
    /**
     * The selected day's entries; the same list object is handed to entryAdapter, so openEntry
     * indexes into exactly what the adapter shows.
     */
    private var entries = arrayListOf<Entry>()
    /**
     * One-based month, because onChangeMonth adds one to the pager value; with currentYear it
     * feeds selectedPeriod, the retry and the day chosen after a load.
     */
    private var curMonth = 0
    private var currentYear = 0
    /**
     * First and last dates of the month last passed to queryAvailableDates; they bound the load
     * request in queryMonthData.
     */
    private var start: String? = null
    private var end: String? = null

    private val getWorkerRecordsUseCase: GetWorkerRecordsUseCase by lazy {
        GetWorkerRecordsUseCase(Repository.getInstance())
    }

    /**
     * Records the picked date as day and moves the calendar pager to it.
     */
    override fun onNavItemClicked(view: View?, monthDate: String, millis: Long) {
        super.onNavItemClicked(view, monthDate, millis)
        val date = DateUtil.createDate(millis)
        day = date
        binding?.calendarWorkerMonth?.moveToDateTime(millis)

    }

    /**
     * Ignores positions outside entries. It refuses client bookings with a snack, and otherwise
     * passes the worker and entry to the hosting activity, using a different request code for
     * reserved entries than for ordinary ones.
     */
    private fun openEntry(worker: Worker?, position: Int) {
        if (position < 0 || position >= entries.size) return
        val b = Bundle()
        val entryToOpen = entries[position]
        if (entryToOpen.isClientBooking) {
            showSnack(App.getStr(R.string.customer_is_booking))
            return
        }
        b.putParcelable("worker", worker)
        b.putParcelable("entry", entryToOpen)
        (activity as OpenAppointmentImpl?)?.openAppointment(
            activity as Activity, b,
            if (entryToOpen.isReserved) 333 else 222
        )
    }

    /**
     * Builds a CurrentMonthPeriod from the first day of curMonth in currentYear. getActualMinimum
     * of DAY_OF_MONTH is 1, so for month 4 the calendar is set to day 1 of month 4.
     */
    override val selectedPeriod: MainPeriod get() {
        val cal = Calendar.getInstance()
        val date = DateUtil.createDate(
            currentYear,
            curMonth,
            cal.getActualMinimum(Calendar.DAY_OF_MONTH)
        )
        cal.timeInMillis = date.toMillis()
        return CurrentMonthPeriod(cal)
    }

    /**
     * Passes only the horizontal scroll distance on to checkNeededNewQuantum.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        checkNeededNewQuantum(recyclerView, dx)
    }


    /**
     * Sends the all-workers or the single-worker view name depending on isNeedBuildAdminJournal,
     * and also sends the freelancer view when the project is a freelancer one.
     */
    private fun sendViewToAnalytics() {
        if (project?.isNeedBuildAdminJournal == true) {
            AnalyticsHelper.sendView("Журнал: месяц, все мастера", this)
        } else {
            AnalyticsHelper.sendView("Журнал: месяц, один мастер", this)
        }
        if (project?.isFreelancer == true) {
            AnalyticsHelper.sendView("Журнал: месяц, фрилансер", this)
        }
    }


    override fun onResume() {
        super.onResume()


        // The elvis binds tighter than <=, so this is true when the grandparent's child back stack
        // is empty or either parent is missing; in that case the drawer and the generic title
        // return.
        val wasClosedAllWorkerFragments = parentFragment?.parentFragment?.childFragmentManager?.backStackEntryCount ?: 0 <= 0
        if (wasClosedAllWorkerFragments) {
            enableDrawer()
            (context as? BaseActivity)?.setCurrentTitle(R.string.entries)
        } else {
            disableDrawer()
            worker?.username?.let { (context as? BaseActivity)?.setCurrentTitle(it) }
        }

        // Reloads the current month on every resume, using the start and end already stored.
        backgroundUpdate()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The project is read from the repository's checked project, not from the arguments that
        // newInstance writes.
        project = Repository.getInstance().checkedProject
        // Adapters live as long as the fragment rather than the view, so entries and pages survive
        // onDestroyView and onCreateView.
        entryAdapter = EntryAdapter(createEntryClick())
        monthsAdapter = MonthPagerAdapter()
    }

    /**
     * The listener reads worker when the click happens, so a worker set later by restore or
     * readWorker is the one used.
     */
    private fun createEntryClick(): SimpleItemClickListener {
        return object : SimpleItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                openEntry(worker, position)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        sendViewToAnalytics()

        val fragmentBinding = FragmentWorkersMonthBinding.inflate(inflater, container, false)

        binding = fragmentBinding
        return fragmentBinding.root
    }

    override fun onStart() {
        super.onStart()
        val app = (context as? BaseActivity)?.application
        // Reloads the month only when App reports a return from background.
        if ((app as App).fromBackground()) {
            backgroundUpdate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state replaces the worker, model, entries and dates; without it only the worker
        // comes from the arguments.
        if (savedInstanceState != null) {
            restore(savedInstanceState)
        } else {
            readWorker()
        }

        // Pull-to-refresh reloads the month data for the current start and end.
        binding?.refreshLayout?.setOnRefreshListener {
            backgroundUpdate()
        }


        initWidgets()


        binding?.errorLayout?.retryButton?.setOnClickListener(this)


        // A non-empty model means state was restored, so the navigation bar, the calendar page and
        // the list are brought back without a new request.
        when {
            calendarModel != null && !calendarModel!!.isEmpty() -> {
                baseParent?.binding?.journalToolbar?.binding?.navigationBar?.layoutManager?.let {
                    val months = months
                    // Drops the last three characters of day so the value can be looked up in
                    // months. If it is not found, indexOf gives -1, and that value is used as the
                    // selected position.
                    val dateMonth = day.substring(0, day.length - 3)

                    val selectedPosition = months.indexOf(dateMonth)
                    navAdapter.selectedPosition = selectedPosition
                    it.scrollToPosition(selectedPosition)
                }

                binding?.calendarWorkerMonth?.moveToDateTime(DateUtil.getMillis(day))

                binding?.workerMonthMode?.visibility = View.VISIBLE
                binding?.calendarWorkerMonth?.visibility = View.VISIBLE

                // Gives the adapter the restored entries list object.
                entryAdapter?.entryList = entries
            }
        }
    }

    /**
     * Reads only the worker argument; a missing bundle leaves worker null.
     */
    private fun readWorker() {
        if (arguments != null) {
            worker = arguments?.getParcelableExtra("worker", Worker::class.java)
        }
    }

    private fun restore(savedState: Bundle) {
        // These keys must match the ones written in onSaveInstanceState. A missing selected_date
        // falls back to today, and missing entries fall back to an empty list.
        loadedMonthes = savedState.getStringArrayList("dates")
        project = savedState.getParcelableExtra("project", Project::class.java)
        worker = savedState.getParcelableExtra("worker", Worker::class.java)
        calendarModel = savedState.getParcelableExtra("model", CalendarModel::class.java)
        entries = savedState.getParcelableArrayListExtra("entries", Entry::class.java) ?: arrayListOf()
        day = savedState.getString("selected_date") ?: DateUtil.createDate(System.currentTimeMillis())
        curMonth = savedState.getInt("current_month")
        currentYear = savedState.getInt("current_year")
        start = savedState.getString("start_date")
        end = savedState.getString("end_date")
    }

    /**
     * Saves every field that restore reads, under the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList("dates", loadedMonthes)
        outState.putParcelable("project", project)
        outState.putParcelable("worker", worker)
        outState.putParcelable("model", calendarModel)
        outState.putParcelableArrayList("entries", entries)
        outState.putString("selected_date", day)
        outState.putInt("current_month", curMonth)
        outState.putInt("current_year", currentYear)
        outState.putString("start_date", start)
        outState.putString("end_date", end)
    }

    /**
     * Sets day to today and runs the full selectDate path, so the month, pager, title and entries
     * all follow.
     */
    override fun backToday() {
        val curDate = DateUtil.createDate(System.currentTimeMillis())
        day = curDate
        selectDate(curDate)
    }

    /**
     * Selects the month in the navigation, moves the pager, updates the title, and then delegates
     * to the millisecond overload, which loads the entries.
     */
    override fun selectDate(date: String) {
        val monthkey: String = DateUtil.createMonth(DateUtil.getMillis(date))
        selectMonth(monthkey, DateUtil.getMillis(date))
        binding?.calendarWorkerMonth?.moveToDateTime(DateUtil.getMillis(date))
        updateNowText()
        selectDate(DateUtil.getMillis(date))
    }

    /**
     * Normalises the date through createDate and marks it as checked in the model. The list stays
     * hidden until queryDayEntries answers.
     */
    fun selectDate(millis: Long) {
        day = DateUtil.createDate(millis)
        binding?.rvRecords?.visibility = View.GONE
        val model = calendarModel

        if (model != null) {
            model.checkedDate = day
        }
        notifyDataSetChanged()

        queryDayEntries(day)
        updateNowText()
    }

    /**
     * The local day and month shadow the field; they are taken from the field's millis to form the
     * toolbar button text.
     */
    override fun updateNowText() {
        val millis: Long = DateUtil.getMillis(day)
        val day: Int = DateUtil.getDayFromDate(millis)
        val month: Int = DateUtil.getCalendarMonthFromDate(millis)
        baseParent?.binding?.journalToolbar?.binding?.calendarButton?.text =
            FormatUtils.format(day.toString(), DateUtil.getMonth(month))
    }

    /**
     * Both checks match the same id, so a retry re-requests the month, which is skipped if it is
     * already loaded, and then reloads the selected day's entries.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.retry_button) {
            binding?.errorLayout?.errorView?.visibility = View.GONE
            queryAvailableDates(curMonth, currentYear)
        }
        if (view.id == R.id.retry_button) {
            binding?.errorLayout?.errorView?.visibility = View.GONE
            queryDayEntries(day)
        }
    }

    private fun createListScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int, dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                // Pull-to-refresh is enabled only while the first row is fully visible, so
                // scrolling up inside the list does not trigger a reload.
                binding?.refreshLayout?.isEnabled = (binding?.rvRecords?.layoutManager as LinearLayoutManager)
                    .findFirstCompletelyVisibleItemPosition() == 0
            }
        }
    }

    private fun createCalendarListener(): CalendarListener {
        return object : CalendarListener {
            override fun onSelectDate(date: Long) {
                selectDate(DateUtil.createDate(date))
            }

            /**
             * Converts the pager's month to one-based before storing it. For example, pager month
             * 0 becomes month 1, which is then requested and selected in the navigation bar.
             */
            override fun onChangeMonth(currentMonth: Int, year: Int) {
                val month = currentMonth + 1
                queryAvailableDates(month, year)
                val monthkey: String = DateUtil.createMonth(year, month)
                val millisForMonth: Long = DateUtil.getMillisFromMonthDate(monthkey)
                selectMonth(monthkey, millisForMonth)
            }

        }
    }

    private fun initWidgets() {
        binding?.calendarWorkerMonth?.setCalendarListener(createCalendarListener())
        // With no saved state the fragment adopts the view's own model. Otherwise it pushes the
        // restored model into the view, so the two stay one object.
        if (calendarModel == null) { //не был сохранён стейт фрагмента
            val calendarWorkerMonth = binding?.calendarWorkerMonth
            calendarModel = calendarWorkerMonth?.model

        } else {
            binding?.calendarWorkerMonth?.model = calendarModel!!
        }

        // Each pager page gets a WorkerCalendarAdapter for the month and year of its date.
        binding?.calendarWorkerMonth?.calendarCallback = object : CalendarView.CalendarCallback {
            override fun createCalendarAdapter(date: Long): CalendarAdapter {
                val month: Int = DateUtil.getCalendarMonthFromDate(date)
                val year: Int = DateUtil.getYearFromDate(date)
                return WorkerCalendarAdapter(month, year)
            }
        }
        monthsAdapter?.let {
            binding?.calendarWorkerMonth?.setupPages(it)
        }


        binding?.errorLayout?.image?.visibility = View.GONE
        binding?.rvRecords?.addOnScrollListener(createListScrollListener())
        binding?.rvRecords?.itemAnimator = DefaultItemAnimator()
        binding?.rvRecords?.adapter = entryAdapter
    }


    //настроить видимость контента
    private fun setupContentVisibility(contentVisible: Boolean) {
        // Shows either the error view or the list, never both.
        binding?.errorLayout?.errorView?.visibility =
            if (contentVisible) View.GONE else View.VISIBLE
        binding?.rvRecords?.visibility =
            if (contentVisible) View.VISIBLE else View.GONE
    }

    /**
     * Empties the shared list in place, so the adapter's reference sees the change, then shows the
     * message and hides the list.
     */
    private fun clearEntriesList(message: String) {
        entries.clear()
        entryAdapter?.entryList = entries
        binding?.errorText?.text = message
        binding?.errorText?.visibility = View.VISIBLE
        binding?.rvRecords?.visibility = View.GONE
    }

    /**
     * Orders entries in place by timeBegin, ascending.
     */
    private fun sortEntries() {
        entries.sortWith { entry, comparingEntry -> entry.timeBegin.compareTo(comparingEntry.timeBegin) }
    }

    /**
     * curMonth and currentYear are updated even when the month is already loaded, so
     * selectedPeriod and a retry follow the month on screen.
     */
    private fun queryAvailableDates(month: Int, year: Int) {
        this.curMonth = month
        this.currentYear = year
        val monkey =
            DateUtil.createMonth(year, month)
        if (loadedMonthes != null && loadedMonthes!!.contains(monkey)) {
            return
        }

        // Day 1 is set before the month, so a current day such as 31 cannot spill into the next
        // month; getActualMaximum then gives 28 or 29 for month 2.
        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, year)
        cal[Calendar.DAY_OF_MONTH] = 1
        cal[Calendar.MONTH] = month - 1
        start = DateUtil.createDate(year, month, cal.getActualMinimum(Calendar.DATE))
        end = DateUtil.createDate(year, month, cal.getActualMaximum(Calendar.DATE))

        queryMonthData()

    }


    /**
     * Reloads the month currently held in start and end.
     */
    private fun backgroundUpdate() {
        val curWorkers = listOf<Worker?>(worker)

        queryMonthData()

    }


    private fun queryMonthData() {
        // Captured before the call so the recorded month is the one requested, even if start
        // changes while the request runs.
        val requestedStart = start

        viewModel.showProgressBar()

        viewModel.safeApiCall(call = {
            Repository.getInstance().apiGetWorkerIntensity(
                WorkerIntensityRequest(
                    start,
                    end,
                    worker
                )
            )
        }, {
            viewModel.hideProgressBar()
            // The month key is only added after success, so a failed month is requested again next
            // time.
            val loadedMonth = requestedStart?.let { date -> DateUtil.createMonth(DateUtil.getMillis(date)) }
            if (loadedMonth != null && loadedMonthes?.contains(loadedMonth) == false) {
                loadedMonthes?.add(loadedMonth)
            }
            val intensities = it.data.workerIntensityList
                .sortedBy { intensity -> intensity.date }
            // One entry per date, in API order; a repeated date keeps its last value, and a null
            // intensity becomes 0.
            val byDate = LinkedHashMap<String, DayCharge>()
            for (intensity in it.data.workerIntensityList) {
                byDate[intensity.date] = DayCharge(intensity.count, intensity.intensity ?: 0F)
            }
            calendarModel?.setCalendarModel(byDate)
            if (binding?.workerMonthMode?.visibility == View.GONE) {
                binding?.workerMonthMode?.visibility = View.VISIBLE
            }
            notifyDataSetChanged()
            binding?.refreshLayout?.isRefreshing = false
            // Old entries are dropped here; the selectDate below loads the chosen day.
            entries = ArrayList()

            val currentYear = DateUtil.getYearFromDate(System.currentTimeMillis())
            val currentMonth = DateUtil.getMonthFromDate(System.currentTimeMillis())
            val currentDay = DateUtil.getDayFromDate(System.currentTimeMillis())

            // Selects today when the loaded month is the current month of the current year,
            // otherwise the first day of the loaded month.
            day = if (this.currentYear == currentYear && currentMonth == this.curMonth) {
                DateUtil.createDate(this.currentYear, this.curMonth, currentDay)
            } else {
                DateUtil.createDate(this.currentYear, this.curMonth, 1)
            }
            selectDate(day)


        }, {
            // On failure only the progress and refresh indicators are cleared, and the error goes
            // to the view model; the model and entries are left as they were.
            viewModel.hideProgressBar()
            binding?.refreshLayout?.isRefreshing = false
            viewModel.onGlobalError(it)
        })

    }

    /**
     * Changes only the stored date; it neither moves the calendar nor reloads anything.
     */
    fun setDate(newDate: String?) {
        newDate?.let { day = it }
    }

    /**
     * Only RESULT_OK is handled. Create, edit and delete send one change, multi-entry sends a list
     * of bundles under super, and schedule changes need data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == JournalSignals.CREATE_ENTRY || requestCode == JournalSignals.EDIT_ENTRY || requestCode == JournalSignals.DELETE_ENTRY) {
                onChangeJournalReceived(data)
            }

            if (requestCode == JournalSignals.MULTI_ENTRY) {
                data?.getParcelableArrayList("super", Bundle::class.java)?.forEach {
                    onChangeJournalReceived(it)
                }
            }
            if (requestCode == ScheduleSignals.SCHEDULE_CODE) {
                onScheduleCodeReceived(data ?: return)
            }
        }
    }

    /**
     * Returns early when there is no view or no model. The map read from data is keyed by date,
     * then by worker id.
     */
    private fun onScheduleCodeReceived(data: Intent) {
        val calendarViewPager = binding ?: return
        calendarModel ?: return

        val checkedMonths: HashMap<String, HashMap<Int, Schedule>> = BusinessUtils.geMap(data) as HashMap<String, HashMap<Int, Schedule>>

        for (checkedDay in checkedMonths.keys) {
            val mkey = DateUtil.createMonth(DateUtil.getMillis(checkedDay))

            // Only days in already loaded months of a non-empty model are touched, and only when
            // the result holds a schedule for this worker.
            if (loadedMonthes?.contains(mkey) == true) {
                if (calendarModel?.isEmpty() != true) {
                    if (checkedMonths[checkedDay]?.containsKey(worker?.id) == true) {
                        // An empty schedule removes the day from the model; otherwise the day gets
                        // a default DayCharge.
                        if (checkedMonths[checkedDay]?.get(worker?.id)?.isEmpty == true) {
                            calendarModel?.remove(checkedDay)
                        } else {
                            calendarModel?.put(checkedDay, DayCharge())
                        }
                    }
                }
            }
            notifyDataSetChanged()
        }

    }

    /**
     * Intent and Bundle variants read the same four keys and share updateModel.
     */
    private fun onChangeJournalReceived(data: Intent?) {
        if (calendarModel == null || data == null) return

        updateModel(
            data.getStringExtra("date"),
            data.getParcelable("day_charge", DayCharge::class.java),
            data.getParcelable("old_day_charge", DayCharge::class.java),
            data.getStringExtra("old_date")
        )
    }

    private fun onChangeJournalReceived(data: Bundle?) {
        if (calendarModel == null || data == null) return

        updateModel(
            data.getString("date"),
            data.getParcelableExtra("day_charge", DayCharge::class.java),
            data.getParcelableExtra("old_day_charge", DayCharge::class.java),
            data.getString("old_date")
        )
    }


    /**
     * Writes the new and old day charges only for dates already in a non-empty model, so unloaded
     * months stay untouched.
     */
    private fun updateModel(date: String?, dayCharge: DayCharge?, oldDayCharge: DayCharge?, oldDate: String?) {
        val calendarModel = calendarModel ?: return

        if (calendarModel.containsKey(date)) {
            if (!calendarModel.isEmpty()) {
                if (date != null && dayCharge != null) {
                    calendarModel.put(date, dayCharge)
                }
                notifyDataSetChanged()
            }
        }
        if (oldDayCharge != null && oldDate != null) {
            if (calendarModel.containsKey(oldDate) && !calendarModel.isEmpty()) {
                calendarModel.put(oldDate, oldDayCharge)
                notifyDataSetChanged()
            }
        }

        // A change to the selected date reloads its entries through selectDate.
        if (date != null) {
            if (date == day) {
                selectDate(date)
            }
        }
    }

    /**
     * Redraws the calendar and rebinds the entry list together.
     */
    private fun notifyDataSetChanged() {
        binding?.calendarWorkerMonth?.refreshView()
        entryAdapter?.notifyDataSetChanged()
    }


    /**
     * A null date makes no request. A null worker is queried with id 0, and the same id is used
     * for the lookup in the reply.
     */
    private fun queryDayEntries(currentDate: String?) {
        if (currentDate != null) {
            viewModel.showProgressDialog()

            viewModel.safeApiCall(call = {
                getWorkerRecordsUseCase.invoke(currentDate, worker?.id ?: 0)
            }, {
                viewModel.hideProgressDialog()
                // An error result ends the call here; the list visibility set earlier in
                // selectDate is left as it was.
                if (it.isError) {
                    viewModel.onError(it.error)
                    return@safeApiCall
                }
                setupContentVisibility(true)
                // A message in the reply means a non-working day. An empty list shows the
                // no-entries text, and a missing journal shows an empty list with no text.
                if (it.data.message == null) {
                    val workerJournal = it.data.journalModel[worker?.id ?: 0]
                    if (workerJournal?.entries?.list?.isEmpty() == true) {
                        clearEntriesList(App.getStr(R.string.no_entries_this_day))
                    } else {
                        binding?.errorText?.visibility = View.GONE
                        binding?.rvRecords?.visibility = View.VISIBLE
                        entries = workerJournal?.entries?.list ?: arrayListOf()
                        sortEntries()
                        entryAdapter?.entryList = entries
                    }
                } else {
                    clearEntriesList(App.getStr(R.string.non_work_day))
                }
            }, {
                viewModel.hideProgressDialog()
                setupContentVisibility(false)
            })
        }
    }

    /**
     * Reloads the current month, which in turn selects a day and reloads its entries.
     */
    override fun onReloadView() {
        queryMonthData()
    }

    override fun filterApllied() {

    }


    companion object {
        @JvmStatic
        fun newInstance(worker: Worker?, project: Project?): WorkerMonthModeFragment {
            // Puts the project and worker under the same keys that readWorker and restore use.
            val args = Bundle()
            args.putParcelable("project", project)
            args.putParcelable("worker", worker)
            val fragment = WorkerMonthModeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
