/*
 * Hosts the entry journal screen, which holds a list of JournalMode child fragments and shows the
 * one at index `mode` while the journal toolbar switches between them. onCreate resolves the
 * project and the worker, then fills `fragments` through the subclass's initFragments or rebuilds
 * it from saved state, and shows the current mode; onViewCreated then wires the toolbar and the
 * add button to that list. Creating an entry starts in addEntryClick, which either opens an
 * appointment directly or shows a dialog. Dialog choices come back through fragment-result
 * listeners and re-enter onActivityResult as SERVICES_OR_WORKER. `fragments` must be filled before
 * the view is created, because `fragments[mode]` and `fragments[1]` are indexed without range
 * checks.
 */
package ru.garnetix.beauty.business.feature_journal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.dialog.ThreeButtonsDialog
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.OpenAppointmentImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.JournalSignals
import ru.garnetix.beauty.business.common.view.calendar.pager.MonthPagerAdapter
import ru.garnetix.beauty.business.feature_clients.list.ClientsFragment
import ru.garnetix.beauty.business.feature_journal.client_entry.NextStepSelectFragment
import ru.garnetix.beauty.business.feature_journal.databinding.FragmentJournalParentBinding
import ru.garnetix.beauty.business.feature_journal.day.AbsDayMode
import ru.garnetix.beauty.business.feature_journal.day.AdminDayModeFragment
import ru.garnetix.beauty.business.feature_journal.day.WorkerDayModeFragment
import ru.garnetix.beauty.business.feature_journal.list.ListModeFragment
import ru.garnetix.beauty.business.feature_journal.month.WorkerMonthModeFragment
import ru.garnetix.beauty.business.feature_journal.month.admin.AdminMonthFragment
import ru.garnetix.beauty.business.feature_journal.week.WeekModeFragment

/**
 * Subclasses supply `worker` and initFragments; index 1 of `fragments` is treated as the day mode
 * by setDayMode, addEntryClick and the START_ENTRY_RESULT listener.
 */
abstract class BaseJournal : BaseAppFragment(), JournalListener {
    /**
     * Set to null in onDestroyView; every use goes through safe calls, so toolbar and button
     * updates made after the view is gone do nothing.
     */
    var binding: FragmentJournalParentBinding? = null

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    protected var project: Project? = null

    /**
     * Assigned in onCreate from the arguments or from the global workers, and again in
     * onRestoreSavedState from the saved bundle.
     */
    protected abstract var worker: Worker?
    protected var adapter = MonthPagerAdapter()
    /**
     * The restore order makes this list, by index, list, day, week (only when saved), then month;
     * `mode` and the toolbar's mode chooser both index into it.
     */
    protected var fragments: ArrayList<JournalMode> = ArrayList()
    /**
     * The default of 1 selects the day fragment in that order.
     */
    protected var mode: Int = 1

    /**
     * Forwards scrolling of the toolbar's navigation bar to the visible mode; the guard avoids an
     * index error, for example mode 3 with only three fragments.
     */
    private val scrollCallback = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (fragments.isEmpty() || mode >= fragments.size) return
            fragments[mode].onScrolled(recyclerView, dx, dy)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered on each resume with this fragment as lifecycle owner; a new listener for the
        // same key replaces the previous one, so repeated resumes don't stack listeners.
        setFragmentResultListener()
        (context as BaseActivity?)?.setCurrentTitle(App.getStr(R.string.entries_journal))
        AnalyticsHelper.sendEvent("screen_journal")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        project = Repository.getInstance().checkedProject
        // A worker passed in the arguments takes priority over the fallback below.
        worker = arguments?.getParcelableExtra("worker", Worker::class.java)

        // A freelancer project takes the first global worker; otherwise the worker whose id equals
        // the project's workerID, or null when none matches or the project is null.
        if (worker == null && GlobalScope.workers.isNotEmpty()) {
            worker = if (project?.isFreelancer == true) GlobalScope.workers[0]
            else GlobalScope.workers.firstOrNull { project != null && it.id == project?.workerID }
        }
        // A fresh start builds the modes in the subclass; a recreated fragment reuses the saved
        // child fragments.
        if (savedInstanceState == null) initFragments()
        else onRestoreSavedState(savedInstanceState)
        // The cast assumes every JournalMode in the list is a Fragment.
        replaceFragmentWithoutStack(fragments[mode] as Fragment)
    }

    private fun setFragmentResultListener() {
        // Receives the choice from the ThreeButtonsDialog built in addEntryClick with this result
        // key; a bundle without a result is treated as the first button.
        requireActivity().supportFragmentManager.setFragmentResultListener(START_ENTRY_RESULT, this) { _, bundle ->
            val result = bundle.getString(
                "THREE_BUTTONS_DIALOG_RESULT",
                "DIALOG_FIRST_RESULT"
            )
            val args = Bundle()
            // The worker of the project is preset when the user may edit their own journal, or is
            // explicitly denied editing the whole journal.
            if (project?.getJournalAccessParams()?.canEditSelfJournal() == true || //может редактировать свой журнал
                project?.getJournalAccessParams()?.canEditAllJournal() == false) {   // !!!НЕ может редактировать журнал
                args.putParcelable(
                    "worker",
                    GlobalScope.workers.firstOrNull { project != null && it.id == project?.workerID })
            }
            // When index 1 is the worker day mode, its selected date and worker are sent,
            // replacing the worker set just above.
            if (fragments[1] is WorkerDayModeFragment) {
                args.putString("date", (fragments[1] as WorkerDayModeFragment).selectedDate)
                args.putParcelable("worker", (fragments[1] as WorkerDayModeFragment).worker)
            }

            // The first and second buttons differ only in create_mode (22 or 33) and both go
            // through onActivityResult as SERVICES_OR_WORKER; the third opens the clients list in
            // selection mode.
            when (result) {
                "DIALOG_FIRST_RESULT" -> {
                    args.putInt("create_mode", 22)
                    val data = Intent()
                    data.putExtra("bundle", args)
                    onActivityResult(JournalSignals.SERVICES_OR_WORKER, Activity.RESULT_OK, data)
                }
                "DIALOG_SECOND_RESULT" -> {
                    args.putInt("create_mode", 33)
                    val data = Intent()
                    data.putExtra("bundle", args)
                    onActivityResult(JournalSignals.SERVICES_OR_WORKER, Activity.RESULT_OK, data)
                }
                "DIALOG_THIRD_RESULT" -> parent?.replaceFragment(
                    ClientsFragment.newInstance(
                        Bundle().apply { putBoolean("select_client", true) }
                    )
                )
            }
        }
        // A client picked in that selection list moves on to NextStepSelectFragment; a result
        // without a client is ignored.
        requireActivity().supportFragmentManager.setFragmentResultListener("client", this) { _, bundle ->
            val client = bundle.getParcelableExtra("client", Client::class.java)
            if (client != null) {
                parent?.replaceFragment(
                    NextStepSelectFragment.newInstance(client)
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentJournalParentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.messageText?.visibility = View.VISIBLE
        binding?.btnAddAppointment?.let { button ->
            button.setOnClickListener { addEntryClick() }
        }
        setupJournalToolbar()
        // Needs `fragments` filled in onCreate; each mode brings its own navigation adapter for
        // the toolbar.
        binding?.journalToolbar?.swapAdapter(fragments[mode].navAdapter)
        setupAddVisibility()
    }

    /**
     * Sets the general visibility rule first; a WorkerJournalFragment then replaces it with its
     * own rule, where a null worker checks worker id 0.
     */
    private fun setupAddVisibility() {
        binding?.btnAddAppointment?.let { button ->
            button.visibility =
                if (project != null && project?.canAddEditJournal() == true) View.VISIBLE else View.GONE
        }
        if (this is WorkerJournalFragment) {
            binding?.btnAddAppointment?.let { button ->
                button.visibility = if (
                    project?.getJournalAccessParams()?.canEditAllJournal() == true || //может редактировать журнал
                            project?.getJournalAccessParams()?.canEditAllReservation() == true  || //может редактировать записи
                            project?.canAddEditJournalWorker(worker?.id ?: 0) == true //может редактировать свой
                ) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Reads the start mode once, then clears the whole arguments bundle (the "worker" key
     * included), so a later view creation does not apply the same mode again.
     */
    protected fun readStartArguments() {
        arguments?.run {
            if (!isEmpty && containsKey("mode")) {
                mode = getInt("mode")
                clear()
            }
        }
    }

    override fun moveCalendar(dateTime: Long) {
        binding?.journalToolbar?.moveCalendar(dateTime)
    }

    /**
     * Ignores indexes outside the list; the fragment is swapped before `mode` changes, and then
     * the toolbar adapter and the add button follow the new mode.
     */
    override fun onModeSelected(mode: Int) {
        if (mode >= fragments.size) return
        replaceFragmentWithoutStack(fragments[mode] as Fragment)
        this.mode = mode
        binding?.journalToolbar?.swapAdapter(fragments[mode].navAdapter)
        setupAddVisibility()
    }

    /**
     * Delegated to whichever mode is visible.
     */
    override fun onReturnNow() {
        fragments[mode].backToday()
    }

    override fun onSelectDate(dateTime: Long) {
        // Converts the epoch milliseconds from the toolbar into the date form the modes accept.
        val date = DateUtil.createDate(dateTime)
        fragments[mode].selectDate(date)
    }

    /**
     * `count` tells onRestoreSavedState whether a week fragment existed: it is restored only when
     * more than three modes were saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        with(outState) {
            putParcelable("worker", worker)
            putInt("mode", mode)
            putInt("count", fragments.size)
        }

        (activity as BaseActivity?)?.getFragments(childFragmentManager)?.forEach { fragmentItem ->
            fragmentItem?.let { childFragmentManager.putFragment(outState, fragmentItem::class.java.simpleName, fragmentItem) }
        }
    }

    /**
     * readStartArguments runs before selectMode, so a mode passed in the arguments overrides the
     * default or restored one.
     */
    private fun setupJournalToolbar() {
        binding?.journalToolbar?.setupModeChooser(fragments.map { it::class.java.simpleName })
        binding?.journalToolbar?.updateBadge()
        binding?.journalToolbar?.setupCalendarView(adapter)
        binding?.journalToolbar?.setJournalListener(this)
        binding?.journalToolbar?.binding?.navigationBar?.addOnScrollListener(scrollCallback)
        readStartArguments()
        binding?.journalToolbar?.selectMode(mode)
        binding?.journalToolbar?.setSelectedMode(mode)
    }

    /**
     * Assumes index 1 is an AbsDayMode; a null date falls back to today, built from the current
     * time.
     */
    fun setDayMode(date: String?) {
        (fragments[1] as AbsDayMode?)?.selectedDate = date ?: DateUtil.createDate(System.currentTimeMillis())
        binding?.journalToolbar?.selectDayMode()
    }

    /**
     * Rebuilds the list in a fixed order: list, day, week when count is above 3, month. With count
     * 4 it gives [list, day, week, month] and mode 3 is month; with count 3 month sits at index 2.
     */
    protected open fun onRestoreSavedState(savedState: Bundle) {
        savedState.getParcelableExtra("worker", Worker::class.java)?.let { savedWorker ->
            this.worker = savedWorker
        }
        project = Repository.getInstance().checkedProject
        fragments = ArrayList()
        val count = savedState.getInt("count")
        restoreListFragment(savedState)
        restoreDayFragment(savedState)
        if (count > 3) {
            restoreWeekFragment(savedState)
        }
        restoreMonthFragment(savedState)
        mode = savedState.getInt("mode")
    }

    /**
     * Reuses the saved list fragment; otherwise an admin journal gets an unfiltered list, and
     * other journals get a list holding only `worker`, or an empty list when it is null.
     */
    private fun restoreListFragment(savedState: Bundle) {
        val listFragment = childFragmentManager.getFragment(savedState, ListModeFragment::class.java.simpleName)
        val list = ArrayList<Worker>().apply {
            worker?.let { add(it) }
        }
        fragments.add(
            listFragment as JournalMode?
                ?: if (project?.isNeedBuildAdminJournal == true) {
                    ListModeFragment.newInstance()
                } else {
                    ListModeFragment.newInstance(list, true)
                }
        )
    }

    /**
     * The admin flag picks both the saved key and the class to create, so a saved fragment of the
     * other type is not reused.
     */
    protected open fun restoreDayFragment(savedState: Bundle) {
        var workerDayFragment = childFragmentManager.getFragment(
            savedState,
            if (project?.isNeedBuildAdminJournal == true) {
                AdminDayModeFragment::class.java.simpleName
            } else {
                WorkerDayModeFragment::class.java.simpleName
            }
        )
        if (workerDayFragment == null) {
            workerDayFragment = if (project?.isNeedBuildAdminJournal == true) {
                AdminDayModeFragment()
            } else {
                WorkerDayModeFragment.newInstance(worker, project)
            }
        }
        fragments.add(workerDayFragment as JournalMode)
    }

    /**
     * The week mode has one variant for admin and worker journals.
     */
    protected fun restoreWeekFragment(savedState: Bundle) {
        val workerWeekFragment = childFragmentManager.getFragment(savedState, WeekModeFragment::class.java.simpleName)
            ?: WeekModeFragment.newInstance(worker, project)
        fragments.add(workerWeekFragment as JournalMode)
    }

    protected open fun restoreMonthFragment(savedState: Bundle) {
        var workerMonthFragment = childFragmentManager.getFragment(
            savedState,
            if (project?.isNeedBuildAdminJournal == true) {
                AdminMonthFragment::class.java.simpleName
            } else {
                WorkerMonthModeFragment::class.java.simpleName
            }
        )
        if (workerMonthFragment == null) {
            workerMonthFragment = if (project?.isNeedBuildAdminJournal == true) {
                AdminMonthFragment.newInstance()
            } else {
                WorkerMonthModeFragment.newInstance(worker, project)
            }
        }
        fragments.add(workerMonthFragment as JournalMode)
    }

    /**
     * Does nothing until modes exist; journal event codes go to every mode, and two request codes
     * additionally start the appointment flow.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (fragments.isNotEmpty()) {
            if (BusinessUtils.isJournalEvent(requestCode) || BusinessUtils.isJournalEvent(resultCode)) onEntryCodeReceived(requestCode, resultCode, data)
            if (requestCode == JournalSignals.HOUR_CHECKED) {
                startEntryByHourClick(data)
            }
            if (requestCode == JournalSignals.SERVICES_OR_WORKER) {
                startEntryByServicesOrWorker(data)
            }
        }
    }

    /**
     * Opens the appointment with the bundle built by the dialogs and a fixed open mode of 222.
     */
    private fun startEntryByServicesOrWorker(data: Intent?) {
        if (data != null) {
            val args = data.getBundleExtra("bundle")
            (context as OpenAppointmentImpl?)?.openAppointment(requireActivity(), args, 222)
        }
    }

    /**
     * The open mode comes from the "mode" extra and is 0 when absent; subclasses may override
     * this.
     */
    open fun startEntryByHourClick(data: Intent?) {
        if (data != null) {
            val args = data.getBundleExtra("bundle")
            val openMode = data.getIntExtra("mode", 0)
            (context as OpenAppointmentImpl?)?.openAppointment(requireActivity(), args, openMode)
        }
    }

    /**
     * Each mode receives the same result, whether or not it is visible.
     */
    private fun onEntryCodeReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        for (journalMode in fragments) {
            (journalMode as Fragment?)?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Nothing happens when the activity is destroyed or the project does not allow changing
     * appointments.
     */
    private fun addEntryClick() {
        if (activity?.isDestroyed == true) return
        val args = Bundle()
        if (project?.getJournalAccessParams()?.canEditSelfJournal() == true || //может редактировать свой журнал
            project?.getJournalAccessParams()?.canEditAllJournal() == false ||   // !!!НЕ может редактировать журнал
            this is WorkerJournalFragment) {
            args.putParcelable(
                "worker",
                GlobalScope.workers.firstOrNull { project != null && it.id == project?.workerID })
        }
        // As in the result listener, the day mode's date and worker replace the preset worker.
        if (fragments[1] is WorkerDayModeFragment) {
            args.putString(
                "date",
                (fragments[1] as WorkerDayModeFragment).selectedDate
            )
            args.putParcelable(
                "worker",
                (fragments[1] as WorkerDayModeFragment).worker
            )
        }
        if (project?.canChangeAppointments() == true) {
            // Worker mode and worker journals choose between a direct open and a two-button
            // dialog; other journals get the three-button dialog, whose answer arrives through the
            // START_ENTRY_RESULT listener.
            if ((project?.isWorkerMode == true) || (this is WorkerJournalFragment)) {
                // Example: with edit-all false, edit-self true and project workerID 5, a worker
                // with id 5 gets the dialog, while a worker with id 7 goes straight to the
                // appointment with open mode 333 and only the worker set.
                if (project?.getJournalAccessParams()?.canEditAllJournal() != true && //НЕ может редактировать чужой журнал
                    !(project?.getJournalAccessParams()?.canEditSelfJournal() == true && project?.workerID == (worker?.id ?: 0))) {   //и НЕ может редактировать свой журнал

                    (context as OpenAppointmentImpl).openAppointment(
                        context as Activity,
                        Bundle().apply { putParcelable("worker", worker) },
                        333
                    )
                } else {
                    val dialog: TwoButtonsDialog = TwoButtonsDialog.Builder()
                        .title(App.getStr(R.string.create_entry))
                        .description(App.getStr(R.string.create_entry_hint))
                        .negativeText(App.getStr(R.string.services))
                        .negativeAction {
                            // Same path as the second button of the three-button dialog:
                            // create_mode 33 routed as SERVICES_OR_WORKER.
                            args.putInt("create_mode", 33)
                            val data = Intent()
                            data.putExtra("bundle", args)
                            onActivityResult(JournalSignals.SERVICES_OR_WORKER, Activity.RESULT_OK, data)
                        }
                        .positiveText(App.getStr(R.string.clients))
                        .positiveAction {
                            parent?.replaceFragment(
                                ClientsFragment.newInstance(
                                    Bundle().apply { putBoolean("select_client", true) }
                                )
                            )
                        }.build()
                    dialog.show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
                }
            } else {
                val dialog: ThreeButtonsDialog = ThreeButtonsDialog.Builder()
                    .title(App.getStr(R.string.create_entry))
                    .description(App.getStr(R.string.create_entry_hint))
                    .firstText(App.getStr(R.string.workers))
                    .secondText(App.getStr(R.string.services))
                    .thirdText(App.getStr(R.string.clients))
                    .resultCode(START_ENTRY_RESULT)
                    .build()
                dialog.show(childFragmentManager, ThreeButtonsDialog::class.java.simpleName)
            }
        }
    }

    protected abstract fun initFragments()

    /**
     * Changes only the index; the shown fragment and the toolbar are not updated here.
     */
    protected fun setSelection(selectedMode: Int) {
        mode = selectedMode
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Shared key between the ThreeButtonsDialog result and its listener in
         * setFragmentResultListener.
         */
        const val START_ENTRY_RESULT = "START_ENTRY_RESULT"
    }
}
