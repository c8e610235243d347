/*
 * Shows one worker's journal for one week, with the week and worker taken from the fragment
 * arguments. queryWeek fetches the week from the repository and fills model with one WorkerJournal
 * per day, or null for a day the response lacks. setupWeekView then pushes that model and the
 * events built by createJournalModel into the week view. startTime and endTime hold one hour range
 * shared by all days: updateTimeRange widens it and addNonWorkingDay may seed it. deleteEntry,
 * addEntry and changeSchedule edit model in place and redraw, and do nothing while there is no
 * view binding.
 */
package ru.garnetix.beauty.business.feature_journal.week

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.Calendar
import java.util.LinkedHashMap
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.dialog.OneButtonDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.OpenAppointmentImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerWeekRequest
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Schedule
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.WorkerJournal
import ru.garnetix.beauty.business.common.entity.journal.JournalDay
import ru.garnetix.beauty.business.common.entity.journal.JournalEvent
import ru.garnetix.beauty.business.common.entity.journal.Time
import ru.garnetix.beauty.business.common.entity.journal.Week
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_journal.R
import ru.garnetix.beauty.business.feature_journal.StartEntryDialog
import ru.garnetix.beauty.business.feature_journal.databinding.FragmentJournalWeekpageBinding
import ru.garnetix.beauty.business.feature_journal.tables.WeekCallback

open class WeekPage : BaseAppFragment(), ErrorView.ErrorListener {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * LinkedHashMap keeps insertion order, which queryWeek makes follow week.days, so the view
     * gets days in week order; a null value marks a day without a journal.
     */
    private val model: HashMap<JournalDay, WorkerJournal?> = LinkedHashMap()
    private var worker: Worker? = null
    private var week: Week? = null
    /**
     * Set only by setUserVisibleHint after the first load started by becoming visible, so that
     * path loads at most once per fragment instance.
     */
    private var _hasLoadedOnce = false
    /**
     * Common range for all day columns; queryWeek does not clear it, so a later load starts from
     * the range left by earlier ones.
     */
    protected var startTime: Time? = null
    protected var endTime: Time? = null
    private var binding: FragmentJournalWeekpageBinding? = null

    override fun onStart() {
        super.onStart()
        val activity = context as BaseActivity?
        if ((activity?.application as App).fromBackground() && isMenuVisible) {
            backgroundUpdate()
        }
    }

    override fun onResume() {
        super.onResume()
        // Looks three fragment levels up; `?: 0` treats a missing ancestor as an empty back stack,
        // which falls into the branch with the drawer enabled and the generic title.
        val fragment = parentFragment?.parentFragment?.parentFragment

        if (fragment?.childFragmentManager?.backStackEntryCount ?: 0 > 0) {
            disableDrawer()
            val workerUserName = worker?.username
            if (workerUserName != null)
                (context as BaseActivity?)?.setCurrentTitle(workerUserName)
        } else {
            enableDrawer()
            (context as BaseActivity?)?.setCurrentTitle(R.string.entries)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        week = arguments?.getParcelable("week")
        worker = arguments?.getParcelable("worker")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = FragmentJournalWeekpageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Callbacks are attached before any load starts, so the data from queryWeek lands in a
        // view that already has them.
        binding?.weekView?.setCallback(createWeekCallback())

        binding?.refreshLayout?.setOnRefreshListener(createRefreshListener())
        binding?.refreshLayout?.customView = binding?.weekView

        // An empty model on a visible page triggers a fetch. Otherwise the cached model is redrawn
        // without the network, for example when the view is recreated after a load (non-empty
        // model and _hasLoadedOnce true).
        if (model.isEmpty() && isMenuVisible)
            queryWeek()
        else if (model.isNotEmpty() && _hasLoadedOnce || !_hasLoadedOnce && isMenuVisible)
            setupWeekView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Loads when the fragment is visible, the user can see it and _hasLoadedOnce is still
        // false; the spinner is shown first because queryWeek clears it only on completion.
        if (isVisible && isVisibleToUser && !_hasLoadedOnce) {
            binding?.refreshLayout?.isRefreshing = true
            queryWeek()
            _hasLoadedOnce = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("worker", worker)
        outState.putParcelable("week", week)
        outState.putSerializable("model", model)
        outState.putParcelable("start_date", startTime)
        outState.putParcelable("end_date", endTime)
    }

    private fun createWeekCallback() = object : WeekCallback {
        override fun onEntryClicked(event: JournalEvent) {
            // Events with status 5 and empty events are not opened; every other tap goes to
            // openEntry.
            if (event.status != 5 &&
                    !event.isEmpty) {
                openEntry(event)
            }
        }

        override fun onFreeTimeClicked(date: String, hourList: ArrayList<String>) {
            this@WeekPage.showChooseHourDialog(worker, date, hourList)
        }
    }

    private fun showChooseHourDialog(checkedWorker: Worker?, checkedDate: String?, hourText: ArrayList<String>) {
        val dialog = StartEntryDialog()
        val bundle = Bundle()
        bundle.putStringArrayList("hourText", hourText)
        bundle.putParcelable("worker", checkedWorker)
        bundle.putString("date", checkedDate)

        dialog.arguments = bundle
        dialog.show(this.childFragmentManager, "StartEntryDialog")
    }

    /**
     * Events without an entry are ignored. A client booking only shows a snackbar, and only when a
     * context is attached. An entry the worker is still creating shows a one-button dialog. Any
     * other entry goes to the host activity with request code 333 if reserved, else 222. A
     * non-null host activity that does not implement OpenAppointmentImpl makes the cast throw.
     */
    private fun openEntry(entry: JournalEvent) {
        entry.entry?.let {
            val bundle = Bundle()
            if (it.isClientBooking) {
                if (context != null) {
                    showSnack(App.getStr(R.string.customer_is_booking))
                }
                return
            } else if (it.isWorkerMakeBook) {
                val dialog = OneButtonDialog.Builder()
                    .title(getString(R.string.attention))
                    .description(App.getStr(R.string.record_in_creation_process))
                    .btnText(App.getStr(R.string.ok))
                    .build()

                dialog.show(childFragmentManager, OneButtonDialog::class.java.simpleName)
                return
            } else {
                bundle.putParcelable("worker", this.worker)
                bundle.putParcelable("entry", it)

                (activity as OpenAppointmentImpl?)?.openAppointment(
                    activity as Activity,
                    bundle,
                    if (it.isReserved) 333 else 222
                )
            }
        }
    }

    private fun createRefreshListener() = SwipeRefreshLayout.OnRefreshListener { backgroundUpdate() }

    //Считывает изменения в записях
    private fun backgroundUpdate() {
        queryWeek()
    }

    //Загрузка расписания записей на неделю
    private fun queryWeek() {
        // Sends worker id (0 when there is no worker) plus the week's start and end. On success,
        // each week day is looked up in the response map under DateUtil.createDate of its date. On
        // error, the failure goes to onGlobalError and the refresh spinner stops.
        viewModel.apply {
            this.showProgressBar()
            this.safeApiCall({
                Repository.getInstance().apiGetWorkerWeek(
                    WorkerWeekRequest(
                        worker?.id ?: 0,
                        week?.getStart(),
                        week?.getEnd()
                    )
            ) }, {
                runOnUi {
                    this.hideProgressBar()

                    week?.days?.forEach { journalDay ->
                        val stringDate = DateUtil.createDate(journalDay.date)
                        val workerJournal = it.data[stringDate]
                        // The containsKey check stores null for dates absent from the response;
                        // createJournalModel draws those days as non-working.
                        model[journalDay] = if (it.data.containsKey(stringDate)) workerJournal else null
                    }

                    //На основе данных строит недельный вид
                    setupWeekView()
                    binding?.refreshLayout?.isRefreshing = false
                }
            }, {
                onGlobalError(it)
                binding?.refreshLayout?.isRefreshing = false
            })
        }
    }

    /**
     * Order matters: createJournalModel updates startTime and endTime as a side effect, so
     * setEvents must run before calculateHours reads them.
     */
    private fun setupWeekView() {
        binding?.weekView?.setModel(model)
        binding?.weekView?.setEvents(createJournalModel())
        binding?.weekView?.setWorker(worker)
        binding?.weekView?.calculateHours(startTime, endTime)
        binding?.weekView?.notifyDataSetChanged()
        binding?.weekView?.visibility = View.VISIBLE
    }

    /**
     * Строит для каждого дня недели список событий журнала
     */
    protected fun createJournalModel(): HashMap<JournalDay, ArrayList<JournalEvent>> {
        // updateTimeRange runs before building, so blocked areas compare against the widened
        // range, and again afterwards because addNonWorkingDay may have seeded startTime or
        // endTime.
        val journalEvent: HashMap<JournalDay, ArrayList<JournalEvent>> = LinkedHashMap()

        updateTimeRange()
        model.forEach { journalModel ->
            val events = ArrayList<JournalEvent>()
            val journal = journalModel.value

            if (journal == null) {
                addNonWorkingDay(events, journalModel.key)
            } else {
                journal.entries.list.forEach {
                    addCurrentWorkerEvent(it, events)
                }

                addBlockedAreas(journal, events)
            }

            journalEvent[journalModel.key] = events
        }

        updateTimeRange()
        return journalEvent
    }

    /**
     * Связывает запись с фильтры (является ли данная запись записью клиента/смены/бронирования и т.п)
     */
    protected fun addCurrentWorkerEvent(entry: Entry, events: ArrayList<JournalEvent>) {
        // The first matching flag wins: reserved beats client booking, which beats online. An
        // entry both reserved and online gets code 3.
        val event = when {
            entry.isReserved -> JournalEvent(3, entry)
            entry.isClientBooking -> JournalEvent(2, entry)
            entry.isOnline -> JournalEvent(6, entry)
            else -> JournalEvent(1, entry)
        }

        events.add(event)
    }

    /**
     * Добавляет перерыв и нерабочее время до начала и после окончания смены
     */
    protected fun addBlockedAreas(journal: WorkerJournal, events: ArrayList<JournalEvent>) {
        // With a common range of 09:00–20:00 and a shift of 10:00–18:00, this adds 18:00–20:00
        // with code 23 and 09:00–10:00 with code 22. Times are compared in minutes, and a null
        // common bound adds nothing.
        if (journal.hasBreak()) {
            events.add(JournalEvent(journal.breakStart, journal.breakEnd, 5))
        }

        if (journal.end?.getFullTimeInMinutes() != endTime?.getFullTimeInMinutes())
            endTime?.let { events.add(JournalEvent(journal.end, it, 23)) }

        if (journal.start?.getFullTimeInMinutes() != startTime?.getFullTimeInMinutes())
            startTime?.let { events.add(JournalEvent(it, journal.start, 22)) }
    }

    /**
     * Для обозначений выходных дней (когда у сотрудника нет смены)
     */
    private fun addNonWorkingDay(events: ArrayList<JournalEvent>, date: JournalDay) {
        // Takes the day's date and sets the hour to 9, and later 20; minutes and seconds stay as
        // in date.date. A bound is seeded only if it is still null, and one event with code 4
        // covers the whole range.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date.date
        calendar.set(Calendar.HOUR_OF_DAY, 9)

        startTime = if (startTime == null) {
            Time(calendar.timeInMillis, true)
        } else {
            startTime
        }

        endTime = if (endTime == null) {
            calendar.set(Calendar.HOUR_OF_DAY, 20)
            Time(calendar.timeInMillis, false)
        } else {
            endTime
        }

        // Both bounds are non-null here because the branches above fill any null one.
        events.add(JournalEvent(startTime!!, endTime!!, 4))
    }

    /**
     * Определяет время, когда рабочий день у всех целиком и полностью фиксирован (с какого часы начинается смена и до
     * каких
     */
    private fun updateTimeRange() {
        // For each day with a journal, recalculates its own range and seeds the common bounds from
        // the first non-null start and end. It then lowers startTime to any earlier start and
        // raises endTime to any later end. Example: shifts 10:00–18:00 and 09:30–19:15 give
        // 09:30–19:15. A null start or end compares as 0 minutes. floor and ceil act on the values
        // held when this day's pass began, and only when their minutes are nonzero.
        model.keys.forEach { key ->
            model[key]?.let { journal ->
                journal.recalculateTimeRange()

                val start = journal.start
                val end = journal.end

                if (startTime == null)
                        startTime = if (start != null) Time(start, true) else null

                if (endTime == null)
                        endTime = if (end != null) Time(end, false) else null

                val currentStart = startTime
                val currentEnd = endTime
                if (currentStart != null &&
                        currentEnd != null) {
                    if (currentStart.getFullTimeInMinutes() > (start?.getFullTimeInMinutes() ?: 0)) {
                        startTime = if (start != null) Time(start, true) else null
                    }

                    if (currentEnd.getFullTimeInMinutes() < (end?.getFullTimeInMinutes() ?: 0)) {
                        endTime = if (end != null) Time(end, false) else null
                    }

                    if (currentEnd.minutes > 0) {
                        currentEnd.ceil()
                    }

                    if (currentStart.minutes > 0) {
                        currentStart.floor()
                    }
                }
            }
        }
    }

    /**
     * Throws if the parent fragment is not a WeekModeFragment.
     */
    override val parent: WeekModeFragment get() = parentFragment as WeekModeFragment

    /**
     * Called from the error view's retry; repeats the week request.
     */
    override fun onReloadView() {
        queryWeek()
    }

    /**
     * Removes entries with this id from every day's journal and redraws once per day that has a
     * journal. An unknown id removes nothing but still redraws.
     */
    fun deleteEntry(entryID: Long) {
        if (binding != null) {
            model.keys.forEach { date ->
                val workerJournal = model[date]
                if (workerJournal == null) {
                    return@forEach
                }

                workerJournal.entries.list.removeIf { it.id == entryID }
                setupWeekView()
            }
        }
    }

    /**
     * Adds the entry to the first day, in week order, whose shift fully contains
     * timeBegin–timeEnd. Example: a Monday shift of 10:00–18:00 takes a Monday entry of
     * 11:00–12:00. If no day fits, the entry is dropped.
     */
    fun addEntry(entry: Entry) {
        if (binding != null) {
            model.keys.forEach { date ->
                val workerJournal = model[date]
                if (workerJournal == null)
                    return@forEach

                var gt = (createMillis(workerJournal.start, date) <= entry.timeBegin)

                gt = gt && createMillis(workerJournal.end, date) >= entry.timeEnd

                if (gt) {
                    workerJournal.add(entry)
                    setupWeekView()
                    return
                }
            }
        }
    }

    /**
     * Puts the time's hour and minute (0 when the time is null) onto the day's date; seconds and
     * milliseconds come from date.date.
     */
    private fun createMillis(time: Time?, date: JournalDay) : Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date.date
        calendar[Calendar.HOUR_OF_DAY] = time?.hour ?: 0
        calendar[Calendar.MINUTE] = time?.minutes ?: 0
        return calendar.timeInMillis
    }

    /**
     * An empty schedule makes the day non-working (null). A day without a journal gets a new
     * WorkerJournal with the schedule's times and break. An existing journal is updated, with
     * hasBreak following whether breakStart is set. The range is recomputed and the view redrawn
     * even when no day matches the date.
     */
    fun changeSchedule(scheduleObject: HashMap<Int, Schedule?>, date: String) {
        if (binding == null)
            return
        val day = week?.getDay(date)
        val schedule = scheduleObject[worker?.id]

        day?.let {
            val entries = model[day]
            if (schedule?.isEmpty == true) {
                model[day] = null
            } else if (entries == null){
                WorkerJournal(
                    DateUtil.createFullUnixDateTime(DateUtil.createDateTime(date, schedule?.start)),
                    DateUtil.createFullUnixDateTime(DateUtil.createDateTime(date, schedule?.end)))
                        .also {
                            it.setBreakStart(schedule?.startBreak, date)
                            it.setBreakEnd(schedule?.endBreak, date)
                            model[day] = it
                        }
            } else {
                entries.setStartTime(schedule?.start, date)
                entries.setEndTime(schedule?.end, date)
                entries.setBreakStart(schedule?.startBreak, date)
                entries.setBreakEnd(schedule?.endBreak, date)
                entries.setHasBreak(entries.breakStart != null)
            }
        }

        updateTimeRange()
        setupWeekView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With binding null, deleteEntry, addEntry and changeSchedule ignore calls until a new
        // view is created.
        this.binding = null
    }
}
