/*
 * A base fragment for one day page of the workers' journal. It keeps one journal per worker id,
 * derives a shared visible time window from them, and hands per-worker event lists to weekView for
 * drawing. Subclasses do the loading through update and backgroundUpdate, then call
 * processResponse, which marks the data loaded, copies the journal map, widens the window and
 * redraws. addEntry, deleteEntry and changeSchedule edit journalModel in place and redraw. Taps on
 * weekView go through a JournalCallback to open an entry, move to a worker's journal, show all
 * workers, or open an hour chooser.
 */
package ru.garnetix.beauty.business.feature_journal.day

import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.dialog.OneButtonDialog
import ru.garnetix.beauty.business.common.base.findNavigation
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.OpenAppointmentImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.DayModeResponse
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Schedule
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.WorkerJournal
import ru.garnetix.beauty.business.common.entity.journal.JournalEvent
import ru.garnetix.beauty.business.common.entity.journal.Time
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_journal.R
import ru.garnetix.beauty.business.feature_journal.StartEntryDialog
import ru.garnetix.beauty.business.feature_journal.WorkerJournalFragment
import ru.garnetix.beauty.business.feature_journal.databinding.FragmentJournalDayPageBinding
import ru.garnetix.beauty.business.feature_journal.tables.JournalCallback

/** Абстрактный класс страниц журнала мастеров **/
abstract class AbsJournalPage : BaseAppFragment(), ErrorView.ErrorListener {
    /**
     * Set to true once the page becomes visible and calls update from setUserVisibleHint.
     */
    var _hasLoadedOnce = false
    protected var binding: FragmentJournalDayPageBinding? = null
    /**
     * Keyed by worker id, in insertion order. A null value marks a worker with no working day,
     * which createJournalModel draws as a single non-working block.
     */
    protected var journalModel = linkedMapOf<Int, WorkerJournal?>()
    /**
     * Becomes true only in processResponse. It decides whether initFragment loads again, whether
     * weekView is shown, and whether onStart refreshes after the app returns from background.
     */
    private var loadedData = false
    /**
     * Set when the response carries a message. In that case no journal widens the time window.
     */
    protected var isFreeDay = false

    /**
     * Read once, when the fragment is constructed, from the repository's checked project.
     */
    protected var project: Project = Repository.getInstance().checkedProject

    /**
     * Shared window for all columns. updateTimeRange widens it, pull-to-refresh resets it to null,
     * and addNonWorkingDay defaults it to 9:00–20:00 while it is still null.
     */
    protected var startTime: Time? = null
    protected var endTime: Time? = null

    protected var displayWorkers = arrayListOf<Worker>()
    /**
     * By default keeps only the checked workers whose master flag is set, in their GlobalScope
     * order.
     */
    protected open fun readWorkers(): ArrayList<Worker> {
        val workerList = arrayListOf<Worker>()
        for (w in GlobalScope.checkedWorkers) if (w.master) workerList.add(w)
        return workerList
    }

    protected var pageDate: String? = null

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    override fun onStart() {
        super.onStart()
        // Refreshes only when all three hold: the app came back from background, this is the
        // visible menu page, and data was loaded earlier. The callback is attached again on every
        // start.
        if (((context as BaseActivity?)?.application as App).fromBackground() && isMenuVisible && loadedData) backgroundUpdate()
        binding?.weekView?.setCallback(createJournalClick())
    }

    protected abstract fun backgroundUpdate()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentJournalDayPageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.viewError?.setErrorListener(this)
        displayWorkers = readWorkers()
        pageDate = arguments?.getString("date")
        binding?.refreshLayout?.setOnRefreshListener(createRefreshListener())
        binding?.refreshLayout?.customView = binding?.weekView
        binding?.weekView?.setCallback(createJournalClick())
        // Stays hidden until initWorkerDayView finds loaded data.
        binding?.weekView?.visibility = View.GONE
        disableTouchTheft()
        initFragment()
    }

    override fun onResume() {
        super.onResume()
        enableDrawer()
        // Looks three fragments up. If that fragment's child back stack is empty, or any ancestor
        // is missing (counted as 0), the drawer stays on and the title is the entries string.
        // Otherwise the drawer is off and the title is the first shown worker's username.
        if (this.getParentFragment()?.getParentFragment()
                ?.getParentFragment()?.childFragmentManager?.getBackStackEntryCount()
                ?: 0 <= 0
        ) {
            enableDrawer()
            (context as BaseActivity?)?.setCurrentTitle(R.string.entries)
        } else {
            disableDrawer()
            if (displayWorkers.isNotEmpty()) {
                displayWorkers[0].username?.let { username ->
                    (context as BaseActivity?)?.setCurrentTitle(username)
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Loads only when the view is already visible and the hint says visible.
        if (isVisible && isVisibleToUser) {
            update()
            _hasLoadedOnce = true
        }
    }

    abstract fun update()

    protected open fun initFragment() {
        // The first visible creation loads the data. Otherwise the window is rebuilt from the
        // journals already held and the view is redrawn. A page that is neither the menu page nor
        // loaded redraws with weekView hidden.
        if (isMenuVisible && !loadedData) update()
        else {
            for (id in journalModel.keys) updateTimeRange(journalModel[id])
            updateWorkersVisibility()
            initWorkerDayView()
        }
    }

    protected abstract fun updateWorkersVisibility()
    protected open fun initWorkerDayView() {
        binding?.weekView?.visibility = if (loadedData) View.VISIBLE else View.GONE
        binding?.weekView?.setDate(pageDate)
        binding?.weekView?.setStartEndHours(startTime, endTime)
        // Caps the columns at three, so 5 workers show 3 columns and 2 workers show 2.
        binding?.weekView?.visibleColumns = if (displayWorkers.size < 3) displayWorkers.size else 3
        binding?.weekView?.setData(createJournalModel(), displayWorkers)
        binding?.weekView?.notifyDataSetChanged()
        disableTouchTheft()
    }

    protected fun processResponse(data: DayModeResponse.Data) {
        loadedData = true
        // A new LinkedHashMap, so adding or nulling keys here leaves data.journalModel unchanged.
        // The WorkerJournal objects themselves are still shared.
        journalModel = LinkedHashMap(data.journalModel)
        if (data.message == null) for (entry: Map.Entry<Int, WorkerJournal?> in journalModel) {
            updateTimeRange(entry.value)
        } else isFreeDay = true
        updateWorkersVisibility()
        initWorkerDayView()
        binding?.refreshLayout?.isRefreshing = false
        setupVisibility()
    }

    protected abstract fun setupVisibility()
    protected abstract fun hideVisibility()

    private fun createRefreshListener(): SwipeRefreshLayout.OnRefreshListener {
        return SwipeRefreshLayout.OnRefreshListener {
            // Clears the window so the reload rebuilds it from scratch instead of only widening
            // it.
            startTime = null
            endTime = null
            backgroundUpdate()
        }
    }

    fun isModelInit(): Boolean {
        return journalModel.isNotEmpty()
    }

    fun updateTimeRange(journal: WorkerJournal?) {
        // A null journal, which means a day off, leaves the window unchanged.
        if (journal == null) return
        journal.recalculateTimeRange()
        val startBound = journal.start
        val endBound = journal.end
        // On a WorkerJournalPage each call replaces the bounds with this journal's own. Elsewhere
        // a bound is filled only while it is null, then moved only when more() or less() reports
        // that the journal reaches further. Example: with a window of 10:00–18:00 and a journal of
        // 09:30–19:15, start becomes 09:30 and end becomes 19:15.
        if (startTime == null || this is WorkerJournalPage) startTime =
            if (startBound != null) Time(startBound, true) else null
        if (startBound != null && startTime?.more(startBound) == true) startTime = Time(startBound, true)
        if (endTime == null || this is WorkerJournalPage) endTime =
            if (endBound != null) Time(endBound, false) else null
        if (endBound != null && endTime?.less(endBound) == true) endTime = Time(endBound, false)
        // Rounding happens only when the minutes are non-zero: ceil for the end and floor for the
        // start. In the example above both 19:15 and 09:30 get rounded.
        if ((endTime?.minutes ?: 0) > 0) endTime?.ceil()
        if ((startTime?.minutes ?: 0) > 0) startTime?.floor()
    }

    /** Не даёт родителю перехватывать касания, пока журнал не прокручен до конца **/
    private fun disableTouchTheft() {
        // Returns false, so weekView still handles the touch. The parent is told not to intercept
        // until isScrollEnd is true.
        binding?.weekView?.setOnTouchListener { _, _ ->
            try {
                val parent = view?.parent
                parent?.requestDisallowInterceptTouchEvent(binding?.weekView?.isScrollEnd != true)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            false
        }
    }

    private fun createJournalClick(): JournalCallback {
        return object : JournalCallback {
            override fun onEntryClicked(event: JournalEvent, worker: Worker) {
                // Status 5 is the break block built in addBlockedAreas. Taps on breaks and on
                // empty events are ignored.
                if (event.status != 5 && !event.isEmpty) openEntry(event, worker)
            }

            override fun onWorkerClicked(worker: Worker) = workerClick(worker)

            override fun onShowAllClicked(date: String) {
                (parentFragment as AdminDayModeFragment).updateCachedFragments(
                    Preferences.getInstance().isShowActive,
                    date
                )
                binding?.weekView?.point = PointF(0f, 0f)
            }

            override fun onFreeTimeClicked(worker: Worker, date: String, hours: ArrayList<String>) {
                showChooseHourDialog(worker, date, hours)
            }
        }
    }

    private fun openEntry(event: JournalEvent, worker: Worker) {
        val args = Bundle()
        // Nothing happens when the event has no entry. A client booking shows a snackbar, and an
        // entry the worker is still creating shows a dialog. Any other entry opens the appointment
        // with request code 333 if it is reserved and 222 if not.
        event.entry?.let {
            if (it.isClientBooking) {
                showSnack(App.getStr(R.string.customer_is_booking))
                return
            }
            if (it.isWorkerMakeBook) {
                val title = getString(R.string.attention)
                OneButtonDialog.Builder()
                    .title(title)
                    .description(App.getStr(R.string.record_in_creation_process))
                    .btnText(App.getStr(R.string.ok))
                    .build()
                    .show(
                        childFragmentManager, OneButtonDialog::class.java.simpleName
                    )
                return
            }

            args.putParcelable("worker", worker)
            args.putParcelable("entry", it)

            (activity as OpenAppointmentImpl?)?.openAppointment(
                requireActivity(),
                args,
                if (it.isReserved) 333 else 222
            )
        }
    }

    private fun workerClick(worker: Worker) {
        (context as BaseActivity?)?.run {
            findNavigation()?.replaceFragment(
                WorkerJournalFragment.newInstance(worker, pageDate, true)
            )
        }
    }

    private fun showChooseHourDialog(
        checkedWorker: Worker,
        checkedDate: String,
        hourList: ArrayList<String>
    ) {
        // Skips the dialog when the fragment is detached, since childFragmentManager needs an
        // attached fragment.
        if (!isAdded) return
        val startEntryDialog = StartEntryDialog()
        val args = Bundle()
        args.putStringArrayList("hourText", hourList)
        args.putParcelable("worker", checkedWorker)
        args.putString("date", checkedDate)
        startEntryDialog.arguments = args
        startEntryDialog.show(childFragmentManager, "StartEntryDialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reloads on request code 666, and again for any result whose data has status true, so a
        // single result can trigger two reloads.
        if (requestCode == 666) backgroundUpdate()
        data?.let { if (it.getBooleanExtra("status", false)) backgroundUpdate() }
    }

    protected fun createJournalModel(): HashMap<Int, ArrayList<JournalEvent>> {
        val model: HashMap<Int, ArrayList<JournalEvent>> = HashMap()
        for (id in journalModel.keys) {
            val journal = journalModel[id]
            val events = ArrayList<JournalEvent>()
            // A worker with a null journal, or with a journal that lacks a start or an end, gets
            // one non-working event. That event may also set the shared window.
            if (journal == null) addNonWorkingDay(events)
            else if (journal.start != null && journal.end != null) {
                for (entry in journal.entries.list) addCurrentWorkerEvent(entry, events)
                addBlockedAreas(journal, events)
            } else addNonWorkingDay(events)
            model[id] = events
        }
        return model
    }

    fun addEntry(workerID: Int, entry: Entry) {
        if (!isAdded) return
        val journal = journalModel[workerID]
        // Acts only when the view exists and the worker already has a journal with an entries
        // holder. Otherwise the entry is dropped.
        if (binding?.weekView != null && journal != null && journal.entries != null) {
            journal.entries?.list?.add(entry)
            updateTimeRange(journalModel[workerID])
            binding?.weekView?.setData(createJournalModel(), displayWorkers)
            binding?.weekView?.notifyDataSetChanged()
        }
    }

    fun deleteEntry(entryID: Long) {
        if (!isAdded || binding?.weekView == null) return
        for (workerID in journalModel.keys) {
            val journal = journalModel[workerID] ?: continue
            val entries = journal.entries?.list ?: continue
            // Removes matching ids from every worker's list. Outside WorkerJournalPage the window
            // can only widen, so a deletion never shrinks it.
            entries.removeIf { it.id == entryID }
            updateTimeRange(journalModel[workerID])
        }
        binding?.weekView?.setData(createJournalModel(), displayWorkers)
        binding?.weekView?.notifyDataSetChanged()
    }

    fun changeSchedule(scheduleObject: HashMap<Int, Schedule>) {
        if (binding?.weekView != null && isAdded && isModelInit()) {
            for (workerID in scheduleObject.keys) {
                // Expects every key to have a non-null schedule, because !! throws otherwise. The
                // view is redrawn after each worker, not once at the end.
                val schedule = scheduleObject[workerID]!!
                var journal = journalModel[workerID]
                // An empty schedule turns a listed worker into a day off. Workers that are not in
                // the model are skipped.
                if (schedule.isEmpty) {
                    if (!journalModel.contains(workerID)) continue
                    journalModel[workerID] = null
                    updateTimeRange(journalModel[workerID])
                    updateWorkersVisibility()
                    initWorkerDayView()
                } else when (journal) {
                    null -> {
                        // A worker without a journal gets a new one, built from the page date
                        // combined with the schedule's start and end times.
                        val start = DateUtil.createFullUnixDateTime(DateUtil.createDateTime(pageDate, schedule.start))
                        val end = DateUtil.createFullUnixDateTime(DateUtil.createDateTime(pageDate, schedule.end))
                        journal = WorkerJournal(start, end)
                        journal.setBreakStart(schedule.startBreak, pageDate)
                        journal.setBreakEnd(schedule.endBreak, pageDate)
                        journalModel[workerID] = journal
                    }
                    else -> {
                        journal.setStartTime(schedule.start, pageDate)
                        journal.setEndTime(schedule.end, pageDate)
                        journal.setBreakStart(schedule.startBreak, pageDate)
                        journal.setBreakEnd(schedule.endBreak, pageDate)
                        // The break flag follows whether a break start ended up set.
                        journal.setHasBreak(journal.breakStart != null)
                    }
                }
                updateTimeRange(journal)
                updateWorkersVisibility()
                initWorkerDayView()
            }
        }
    }

    private fun addCurrentWorkerEvent(entry: Entry, events: MutableList<JournalEvent>) {
        // Event codes: reserved is 3 and wins over the others, client booking is 2, online is 6,
        // and anything else is 1. An entry that is both reserved and online therefore gets 3.
        events.add(
            if (entry.isReserved) JournalEvent(3, entry)
            else when {
                entry.isClientBooking -> JournalEvent(2, entry)
                entry.isOnline -> JournalEvent(6, entry)
                else -> JournalEvent(1, entry)
            }
        )
    }

    /**
     * Adds the break as status 5 and pads the column out to the shared window. Example: with a
     * window of 09:00–20:00 and a journal of 10:00–18:00, this adds a status 23 block for
     * 18:00–20:00 and a status 22 block for 09:00–10:00.
     */
    protected fun addBlockedAreas(journal: WorkerJournal, events: MutableList<JournalEvent>) {
        if (journal.hasBreak()) {
            val breakStart = journal.breakStart
            val breakEnd = journal.breakEnd
            events.add(
                JournalEvent(breakStart, breakEnd, 5)
            )
        }

        if (journal.end != null && endTime != null && journal.end?.getFullTimeInMinutes() != endTime!!.getFullTimeInMinutes())
            events.add(JournalEvent(journal.end, endTime!!, 23))

        if (journal.start?.getFullTimeInMinutes() != startTime?.getFullTimeInMinutes())
            if (startTime != null)
                events.add(JournalEvent(startTime!!, journal.start, 22))
    }

    protected fun addNonWorkingDay(events: ArrayList<JournalEvent>) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = DateUtil.getMillis(pageDate)
        // Fills only the bounds that are still null, using 9:00 and 20:00 on the page date. The
        // whole window then becomes one status 4 event.
        calendar.set(Calendar.HOUR_OF_DAY, 9)
        if (startTime == null) startTime = Time(calendar.timeInMillis, true)
        if (endTime == null) {
            calendar.set(Calendar.HOUR_OF_DAY, 20)
            endTime = Time(calendar.timeInMillis, false)
        }
        events.add(JournalEvent(startTime!!, endTime!!, 4))
    }

    fun setEndScrolling() {
        binding?.weekView?.setEndScrolling()
    }

    override val parent: AbsDayMode get() {
        // Requires the parent fragment to be an AbsDayMode, because the cast throws otherwise.
        return getParentFragment() as AbsDayMode
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every use of binding goes through ?., so calls that arrive after the view is destroyed
        // do nothing.
        binding = null
    }
}
