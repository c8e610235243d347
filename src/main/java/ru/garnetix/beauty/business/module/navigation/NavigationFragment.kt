/*
 * Hosts the business app's bottom-navigation tabs. It hooks the activity's BottomNavigationView to
 * itself, shows the journal, schedule and chat items according to the checked project's access,
 * and swaps the chosen tab's fragment into R.id.container. Taps and programmatic tab changes both
 * go to the view model through selectNavItemById or reSelectNavItemById, while selectFragment and
 * reSelectFragment attach or notify the tab. Activity results and push data become request codes
 * that reach the journal and the schedule fragments through sendToLocatedFragments. Badge counts
 * come from BadgesHolder: onCreate subscribes and onDestroy unsubscribes.
 */
package ru.garnetix.beauty.business.module.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CombinedVibration
import android.os.VibrationEffect
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView

import ru.garnetix.beauty.business.App
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.activity.DrawerActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.push.PushFactory
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.NavigationImpl
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Badges
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Schedule
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.WorkerIntensity
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordInfoRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ScheduleRequest
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.common.utils.BannerDisplayer
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_chat.DialogsWrapper
import ru.garnetix.beauty.business.feature_journal.BaseJournal
import ru.garnetix.beauty.business.feature_journal.JournalFragment
import ru.garnetix.beauty.business.feature_journal.WorkerJournalFragment
import ru.garnetix.beauty.business.feature_schedule.admin.ScheduleFragment
import ru.garnetix.beauty.business.feature_schedule.worker.WorkerScheduleFragment
import ru.garnetix.beauty.business.module.auth.profile.ProjectCreatedFragment
import ru.garnetix.beauty.business.module.navigation.more.ControlContainer
import ru.garnetix.beauty.business.module.navigation.more.workers.WorkersContainer
import ru.garnetix.beauty.business.module.navigation.settings.SettingsContainer

class NavigationFragment : BaseAppFragment(), NavigationView, NavigationImpl,
    NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener {

    /**
     * Menu items cached by setupNavigation; setupBadge reads them back, so it only works after the
     * menu lookup has run.
     */
    private var navBook: MenuItem? = null
    private var navSchedule: MenuItem? = null
    private var navChat: MenuItem? = null
    private var navSettings: MenuItem? = null
    private var navControl: MenuItem? = null
    /**
     * Created from the context in onCreate and set up in onViewCreated once the view exists.
     */
    var bannerDisplayer: BannerDisplayer? = null
    /**
     * Passed to the view model in onCreate and applied as arguments to every tab fragment in
     * replaceFragmentWithoutStack. The worker schedule branch of getFragment overwrites it with a
     * bundle holding only worker_id, so tabs opened later receive that bundle.
     */
    var startArgs: Bundle? = null
    /**
     * Snapshot of RepositoryImpl's checked project, read again in onCreate and setupNavigation.
     * onActivityResult drops result data when Preferences holds a different checked project id.
     */
    var project: Project? = null
    /**
     * One journal instance is kept for the fragment's life, so going back to the journal tab
     * reuses it instead of building a new one.
     */
    private var journal: BaseJournal? = null
    private var bottomNav: BottomNavigationView? = null
    /**
     * Lazy, so the provider lookup happens on first use and the model is scoped to this fragment.
     */
    override val viewModel: NavigationViewModel by lazy {
        ViewModelProvider(this)[NavigationViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        (context as DrawerActivity).enableDrawer()
        if (isAdded)
            viewModel.onUpdateBadge()
    }

    /**
     * The journal type follows the project read just above. An admin-journal project gets
     * JournalFragment; a missing project or any other project gets WorkerJournalFragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        this.bannerDisplayer = BannerDisplayer(context)
        project = RepositoryImpl.getInstance().checkedProject
        journal = (if (project != null && project!!.isNeedBuildAdminJournal) JournalFragment() else WorkerJournalFragment()) as BaseJournal?
        viewModel.readStartArgs(startArgs)
        // Paired with the unsubscribe in onDestroy so the holder keeps no callback for a destroyed
        // fragment.
        BadgesHolder.subscribeProject(badgesCallback)
        super.onCreate(savedInstanceState)
        // Carries the create_mode and promo_code flags set by the second newInstance.
        arguments?.let { viewModel.readArgs(it) }

    }

    /**
     * Restores the worker list and swaps in the journal saved under its class name, falling back
     * to a new one.
     */
    override fun onRestoreState(savedState: Bundle) {
        viewModel.workers = Extensions.getParcelableArrayListExtra(savedState, "workers", Worker::class.java)
        journal = restoreJournal(savedState) as BaseJournal
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList("workers", viewModel.workers)
        // Each child is stored under its class simple name, which is the key restoreJournal reads
        // back. Two children of the same class share one key, so the last one written wins.
        for (fragment in childFragmentManager.fragments) {
            fragment?.let {
                childFragmentManager.putFragment(
                    outState,
                    fragment::class.java.simpleName,
                    it
                )
            }
        }
    }

    /**
     * Picks the tag from the same admin-journal flag used in onCreate. If the bundle has no
     * fragment under that tag, it builds a fresh journal of the matching type.
     */
    private fun restoreJournal(savedState: Bundle): BaseAppFragment {
        var prevNote: Fragment? = null
        val tag =
            if (project != null && project!!.isNeedBuildAdminJournal) JournalFragment::class.java.simpleName else WorkerJournalFragment::class.simpleName
        // KClass.simpleName is nullable, hence the check before using it as a key.
        if (tag != null) {
            prevNote = childFragmentManager.getFragment(savedState, tag)
        }
        return (prevNote as BaseJournal? ?: if (project != null && project!!.isNeedBuildAdminJournal) JournalFragment() else WorkerJournalFragment()) as BaseAppFragment

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The bar belongs to the activity layout, not to this fragment's view. Its listeners are
        // pointed at this fragment each time the view is created.
        bottomNav = requireActivity().findViewById(R.id.bottomNavigation)
        bottomNav?.setOnItemSelectedListener(this)
        bottomNav?.setOnItemReselectedListener(this)
        // Only an empty container is inflated; tab fragments are put into R.id.container.
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists so the menu lookups and badges apply to the live bar.
        setupNavigation()
        if (bannerDisplayer != null) {
            bannerDisplayer!!.setUpBanner()
        }
    }

    /**
     * VibratorManager exists only from API 31, so both listeners check the SDK level before
     * calling. The effect is a 30 ms pulse at amplitude 3 on the 1 to 255 scale.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private fun vibrate() {
        val vibratorManager =
            context?.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        val vibrationEffect = VibrationEffect.createOneShot(30, 3)
        val combined = CombinedVibration.createParallel(vibrationEffect)
        vibratorManager.vibrate(combined)
    }

    /**
     * Journal, schedule and chat items are visible only when the matching access entry is
     * non-null; settings is always shown and control is left as the menu defines it. It runs from
     * onViewCreated and again after request code 1888.
     */
    private fun setupNavigation() {
        project = RepositoryImpl.getInstance().checkedProject
        navBook = bottomNav?.menu?.findItem(R.id.nav_book)
        navSchedule = bottomNav?.menu?.findItem(R.id.nav_schedule)
        navChat = bottomNav?.menu?.findItem(R.id.nav_chat)
        navSettings = bottomNav?.menu?.findItem(R.id.nav_settings)
        navControl = bottomNav?.menu?.findItem(R.id.nav_control)
        val project = this.project
        val access = project?.access
        val journalAccess = access?.journal
        bottomNav?.menu?.findItem(R.id.nav_book)?.setVisible(journalAccess != null)

        val scheduleAccess = project?.access?.schedule
        bottomNav?.menu?.findItem(R.id.nav_schedule)?.setVisible(scheduleAccess != null)

        val chatAccess = project?.access?.chat
        bottomNav?.menu?.findItem(R.id.nav_chat)?.setVisible(chatAccess != null)

        bottomNav?.menu?.findItem(R.id.nav_settings)?.setVisible(true)
        // Comes last because setupBadge checks each item's visibility, which was just set.
        setupBadge()
    }

    /**
     * The worker list is not read here; the call only re-shows the page the view model remembers.
     */
    override fun setupView(workers: MutableList<Worker>) {
        selectNavItemById(viewModel.currentPage)
    }

    /**
     * The worker is matched by entry.workerId in the passed list. Reserved entries start with
     * action 333 and others with 222.
     */
    override fun startEntry(entry: Entry, workers: ArrayList<Worker>) {
        val args = Bundle()
        val worker = BusinessUtils.findWorkerByID(entry.workerId, workers)
        args.putParcelable("worker", worker)
        args.putParcelable("entry", entry)
        args.putParcelableArrayList("worker_list", workers)
        val action = if (entry.isReserved) 333 else 222
        App.startEntry(activity, args, action)
    }

    override fun openFirstTimeFragment(wasPromo: Boolean) {
        context?.replaceFragment(ProjectCreatedFragment.newInstance(wasPromo))
    }

    /**
     * resultCode switches the visible tab right away, while requestCode only changes the page the
     * view model remembers. Both can apply to the same result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            8181 -> selectNavItemById(R.id.nav_book)
            8383 -> selectNavItemById(R.id.nav_settings)
            8989 -> selectNavItemById(R.id.nav_chat)
            8738 -> selectNavItemById(R.id.nav_schedule)
            8739 -> selectNavItemById(R.id.nav_control)
        }
        when (requestCode) {
            4050 -> viewModel.currentPage = R.id.nav_control
            8481 -> viewModel.currentPage = R.id.nav_book
            8722 -> viewModel.currentPage = R.id.nav_control
            9005 -> viewModel.currentPage = R.id.nav_chat
        }
        if (data != null) {
            // Result data is ignored when the fragment is detached, has no project, or the stored
            // checked project id no longer matches this fragment's project.
            if (isDetached || project == null || Preferences.getInstance().checkedProjectID != project!!.id) {
                return
            }
            when {
                // Checked in order: entry pushes, then schedule pushes, then other push codes; any
                // remaining code is forwarded to the located fragments.
                PushFactory.isEntryPush(requestCode) -> queryEntry(data)
                PushFactory.isSchedulePush(requestCode) -> queryScheduleChange(data)
                PushFactory.isPushCode(requestCode) -> push(requestCode, resultCode, data)
                else -> sendToLocatedFragments(requestCode, resultCode, data)
            }
        }
        // Checked whether or not data came back, so tab visibility is rebuilt after this request
        // code even with a null intent.
        if (requestCode == 1888)
            setupNavigation()
    }

    /**
     * The kept journal always receives the result. A WorkerJournalFragment is also looked up in
     * the activity, but only for non-freelancer projects. Each schedule fragment receives the
     * result only if the activity can find one.
     */
    override fun sendToLocatedFragments(requestCode: Int, resultCode: Int, data: Intent) {
        journal?.onActivityResult(requestCode, resultCode, data)
        var fragment: Fragment? =
            project?.let {
                if (!it.isFreelancer)
                    (activity as BeautyActivity?)?.findFragmentByClass(
                        WorkerJournalFragment::class.java
                    )
                else null
            }
        fragment?.onActivityResult(requestCode, resultCode, data)
        fragment =
            (activity as BeautyActivity?)?.findFragmentByClass(WorkerScheduleFragment::class.java)
        fragment?.onActivityResult(requestCode, resultCode, data)
        fragment = (activity as BeautyActivity?)?.findFragmentByClass(ScheduleFragment::class.java)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The workers screen gets an outer bundle with drawer_state false and the schedule worker
     * list. An inner bundle under "bundle" marks first_worker.
     */
    override fun startWorkers() {
        val activityBundle = Bundle()
        val fragmentBundle = Bundle()
        fragmentBundle.putBoolean("first_worker", true)
        activityBundle.putBoolean("drawer_state", false)
        activityBundle.putBundle("bundle", fragmentBundle)
        activityBundle.putParcelableArrayList("worker_list", GlobalScope.scheduleWorkers)
        this.replaceFragment(WorkersContainer.newInstance(activityBundle))
    }

    override fun openAppointment(args: Bundle) {
        viewModel.openEntry(args)
    }

    override fun changeFragment(code: Int) {
        viewModel.changeFragment(code)
    }

    /**
     * Forwards push results to the child fragments through the base class.
     */
    override fun push(requestCode: Int, resultCode: Int, data: Intent?) {
        sendResultToChilds(requestCode, resultCode, data)
    }

    /**
     * Nothing changes when BadgesHolder has no entry for this project id. For each of journal,
     * chat and control, the badge is shown in red with white text only when the item exists, is
     * visible and its count is above zero; otherwise it is hidden. For example, chat 3 shows a
     * badge reading 3, and chat 0 hides it.
     */
    override fun setupBadge() {
        val badges = BadgesHolder.getBadgesData()[project?.id]
        if (badges != null) {
            if (navBook != null && navBook?.isVisible == true && badges.journal > 0) {
                bottomNav?.getOrCreateBadge(navBook?.itemId!!)?.backgroundColor =
                    Beauty.getClr(R.color.red)
                bottomNav?.getOrCreateBadge(navBook?.itemId!!)?.number =
                    badges.journal
                bottomNav?.getOrCreateBadge(navBook?.itemId!!)?.badgeTextColor =
                    Beauty.getClr(R.color.white)
                bottomNav?.getOrCreateBadge(navBook?.itemId!!)?.isVisible = true
            } else
                navBook?.let { bottomNav?.getOrCreateBadge(it.itemId)?.isVisible = false }

            if (navChat != null && navChat?.isVisible == true && badges.chat > 0) {
                bottomNav?.getOrCreateBadge(navChat?.itemId!!)?.backgroundColor =
                    Beauty.getClr(R.color.red)
                bottomNav?.getOrCreateBadge(navChat?.itemId!!)?.number =
                    badges.chat
                bottomNav?.getOrCreateBadge(navChat?.itemId!!)?.badgeTextColor =
                    Beauty.getClr(R.color.white)
                bottomNav?.getOrCreateBadge(navChat?.itemId!!)?.isVisible = true
            } else
                navChat?.let { bottomNav?.getOrCreateBadge(it.itemId)?.isVisible = false }

            if (navControl != null && navControl?.isVisible == true && badges.reviews > 0) {
                bottomNav?.getOrCreateBadge(navControl?.itemId!!)?.backgroundColor =
                    Beauty.getClr(R.color.red)
                bottomNav?.getOrCreateBadge(navControl?.itemId!!)?.number =
                    badges.reviews
                bottomNav?.getOrCreateBadge(navControl?.itemId!!)?.badgeTextColor =
                    Beauty.getClr(R.color.white)
                bottomNav?.getOrCreateBadge(navControl?.itemId!!)?.isVisible = true
            } else
                navControl?.let { bottomNav?.getOrCreateBadge(it.itemId)?.isVisible = false }
        }

    }

    /**
     * Falls back to 0 when no project is set.
     */
    val projectTag: Int
        get() = project?.id ?: 0

    override fun selectOtherItem(pos: Int) {
        selectNavItemById(pos)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            vibrate()
        }
        selectNavItemById(item.itemId)
        // Returning true lets the bar mark the tapped item as selected.
        return true
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            vibrate()
        }
        reSelectNavItemById(item.itemId)
    }


    override fun selectFragment(pos: Int, alreadySelected: Boolean) {
        // Checks the menu item first, then replaces the container content with the fragment built
        // for that id.
        bottomNav?.menu?.findItem(pos)?.setChecked(true)
        (getFragment(pos) as BaseAppFragment?)?.let { this.replaceFragmentWithoutStack(it) }
    }

    override fun replaceFragmentWithoutStack(fragment: Fragment) {
        val content = R.id.container
        // The tab is replaced without adding to the back stack and tagged with its class name.
        // commitAllowingStateLoss avoids an exception if state was already saved.
        val trans = childFragmentManager.beginTransaction()
        // Overwrites any arguments the fragment already had with startArgs, or an empty bundle
        // when none are set.
        fragment.arguments = startArgs ?: Bundle()
        trans.replace(content, fragment, fragment.javaClass.name).commitAllowingStateLoss()
    }

    override fun reSelectFragment(pos: Int) {
        // An empty container means no tab was ever attached, so reselecting falls back to a normal
        // select.
        val fragment = childFragmentManager.findFragmentById(R.id.container)
        if (fragment == null) {
            selectNavItemById(pos)
        } else {
            // Tell the visible tab it was reselected
            fragment.onActivityResult(1237, Activity.RESULT_OK, null)
        }
    }

    override fun showSelectedTab(selectedItemId: Int) {
        // Setting selectedItemId goes through the same selection listeners as a tap.
        bottomNav?.selectedItemId = selectedItemId
    }

    /**
     * Logs an analytics event for each known id. The journal tab returns the kept instance rather
     * than a new one. An unknown id gets a blank Fragment.
     */
    private fun getFragment(pos: Int): Fragment? {
        when (pos) {
            R.id.nav_book -> {
                AnalyticsHelper.logEvent("click_entries")
                return journal as Fragment?
            }

            R.id.nav_schedule -> {
                AnalyticsHelper.logEvent("click_schedule")
                if (project?.isNeedBuildAdminSchedule == true) {
                    return ScheduleFragment.newInstance(Bundle())
                } else {
                    val bundle = Bundle()
                    // With no current worker the id is 0. The bundle reaches the fragment through
                    // startArgs in replaceFragmentWithoutStack, replacing the empty bundle given
                    // to newInstance.
                    val worker = GlobalScope.currentWorker()
                    bundle.putInt("worker_id", worker?.id ?: 0)
                    startArgs = bundle
                    return WorkerScheduleFragment.newInstance(Bundle())
                }

            }

            R.id.nav_chat -> {
                AnalyticsHelper.logEvent("click_chats")
                return DialogsWrapper.newInstance()
            }

            R.id.nav_settings -> {
                AnalyticsHelper.logEvent("click_settings")
                return SettingsContainer.newInstance()
            }

            R.id.nav_control -> {
                AnalyticsHelper.logEvent("click_control")
                return ControlContainer.newInstance()
            }
        }
        return Fragment()
    }

    /**
     * Taps, activity results and setupView all go through the view model, so it keeps the current
     * page.
     */
    private fun selectNavItemById(id: Int) {
        viewModel.changeFragment(id)
    }

    private fun reSelectNavItemById(id: Int) {
        viewModel.reChangeFragment(id)
    }

    override fun onDestroy() {
        super.onDestroy()
        BadgesHolder.unsubscribeProject(badgesCallback)
    }

    private val badgesCallback: BadgesHolder.BadgesCallback = object : BadgesHolder.BadgesCallback {
        // Ignores counts for other projects and calls made while the fragment is not added.
        override fun onCountChanged(projectId: Int, badges: Badges) {
            if (isAdded && project != null && project!!.id == projectId) {
                viewModel.onUpdateBadge()
            }
        }
    }

    /**
     * Reads the entry id, old worker id and old date, using 0 or null when they are missing, and
     * loads the record. The error callback is empty, so a failed load changes nothing.
     */
    private fun queryEntry(data: Intent?) {
        if (data != null) {
            val entryId = data.getLongExtra("entry_id", 0)
            val workerId = data.getIntExtra("old_worker_id", 0)
            val date = data.getStringExtra("old_date")
            if (isDetached) return
            viewModel.safeApiCall(
                { viewModel.repository.apiLoadRecordInfo(RecordInfoRequest(entryId, workerId, date)) },
                {
                    val entry = it.data.entry
                    val activities = it.data.activities
                    // Schedule cells are refreshed only while the schedule tab is the current
                    // page.
                    if (viewModel.currentPage == R.id.nav_schedule) updateScheduleFromEntryPush(
                        activities
                    )
                    if (entry != null) {
                        val intent = Intent()
                        BusinessUtils.readIntensity(activities, intent)

                        intent.putExtra("entry_id", entry.id)
                        intent.putExtra("entry", entry)

                        // Deleted is checked before created, so an entry flagged as both is sent
                        // with 412; created entries use 123 and all others 213.
                        when {
                            entry.isDeleted -> sendToLocatedFragments(
                                412, Activity.RESULT_OK, intent
                            )

                            entry.isCreated -> sendToLocatedFragments(
                                123, Activity.RESULT_OK, intent
                            )

                            else -> sendToLocatedFragments(
                                213, Activity.RESULT_OK, intent
                            )
                        }
                    }
                }, {})
        }
    }

    /**
     * Each activity becomes a one-day range for one worker, so every activity makes its own
     * schedule request.
     */
    private fun updateScheduleFromEntryPush(activities: ArrayList<WorkerIntensity>?) {
        if (activities.isNullOrEmpty()) return
        activities.forEach {
            val intent = Intent()
            intent.putExtra("start_time", DateUtil.getMillis(it.date))
            intent.putExtra("end_time", DateUtil.getMillis(it.date))
            intent.putExtra("workers", arrayListOf(it.workerId))
            queryScheduleChange(intent)
        }
    }

    /**
     * Reads the range and worker ids, using 0 and an empty list when they are missing. It then
     * builds the result map keyed by date string before any request is made.
     */
    private fun queryScheduleChange(data: Intent?) {
        if (data != null) {
            val startTime: Long = data.getLongExtra("start_time", 0)
            val endTime: Long = data.getLongExtra("end_time", 0)
            val workers = data.getIntegerArrayListExtra("workers") ?: ArrayList()

            // Start every day of the range with an empty schedule for each worker
            val schedule = HashMap<String, HashMap<Int, Schedule>>()
            var time = startTime
            // Steps one day at a time (86,400,000 ms), inclusive of the end. A range from Monday
            // midnight to Wednesday midnight makes three days, each with an empty Schedule per
            // worker.
            while (time <= endTime) {
                val scheduleDay = HashMap<Int, Schedule>()
                for (workerId in workers) {
                    scheduleDay[workerId] = Schedule()
                }
                schedule[DateUtil.createDate(time)] = scheduleDay
                time += 86400000L
            }
            // Without a project no request is made and nothing is forwarded.
            if (project != null) {
                viewModel.safeApiCall({
                    RepositoryImpl.getInstance().apiGetSchedule(
                        ScheduleRequest.createOld(
                            DateUtil.createDate(startTime),
                            DateUtil.createDate(endTime),
                            workers
                        )
                    )
                }, {
                    // Sorting before toSet keeps the dates in order, since toSet preserves
                    // insertion order. Each date in the response gets a new map filled only with
                    // the returned workers. Days missing from the response keep their empty
                    // placeholders.
                    it.data.workerScheduleList?.map { it.date }?.sorted()?.toSet()
                        ?.forEach { date ->
                            schedule[date] = LinkedHashMap()
                            it.data.workerScheduleList?.filter { it.date == date }
                                ?.forEach { workerSchedule ->
                                    schedule[date]?.set(
                                        workerSchedule.workerId,
                                        Schedule(workerSchedule)
                                    )
                                }
                        }
                    // The whole range, filled and placeholder days alike, is sent to the located
                    // fragments under code 21212.
                    val intent = Intent()
                    intent.putExtra("schedule", schedule)
                    sendToLocatedFragments(21212, Activity.RESULT_OK, intent)
                }, {})
            }
        }
    }

    companion object {

        /**
         * Starts with empty arguments, so readArgs in onCreate sees neither flag.
         */
        fun newInstance(): NavigationFragment {
            val args = Bundle()
            val fragment = NavigationFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * The two flags are stored as create_mode and promo_code, and onCreate passes them to the
         * view model.
         */
        fun newInstance(createMode: Boolean, wasPromo: Boolean): NavigationFragment {
            val args = Bundle()
            args.putBoolean("create_mode", createMode)
            args.putBoolean("promo_code", wasPromo)
            val fragment = NavigationFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
