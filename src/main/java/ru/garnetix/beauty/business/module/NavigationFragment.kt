/*
 * Hosts the bottom navigation bar and swaps one tab fragment into the child container, routing
 * every tab choice through NavigationViewModel (changeFragment/reChangeFragment) instead of
 * touching the container directly. Badge counts come from BadgesHolder: the subscribed callback
 * asks the view-model to refresh only for the checked project, and setupBadge paints the counts
 * onto the cached menu items. Activity results either switch or remember a tab, or, for push
 * request codes, reload record or schedule data from Repository and forward the outcome to journal
 * and schedule fragments found in MainActivity. The child back stack decides whether the bar is
 * shown. Start args must be set before onCreate, which consumes and clears them.
 */
package ru.garnetix.beauty.business.module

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
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.DrawerActivity
import ru.garnetix.beauty.business.activity.main.MainActivity
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.push.PushFactory
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.NavigationImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordInfoRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ScheduleRequest
import ru.garnetix.beauty.business.common.entity.Badges
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Schedule
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.WorkerIntensity
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.AppConstants
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.common.utils.BannerDisplayer
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.JournalSignals
import ru.garnetix.beauty.business.common.utils.ScheduleSignals
import ru.garnetix.beauty.business.common.utils.applyNavigationBarInset
import ru.garnetix.beauty.business.databinding.FragmentNavigationBinding
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.DialogsFragment
import ru.garnetix.beauty.business.feature_company_create.ProjectCreatedFragment
import ru.garnetix.beauty.business.feature_journal.JournalFragment
import ru.garnetix.beauty.business.feature_journal.WorkerJournalFragment
import ru.garnetix.beauty.business.feature_menu.settings.SettingsFragment
import ru.garnetix.beauty.business.feature_schedule.admin.ScheduleFragment
import ru.garnetix.beauty.business.feature_schedule.worker.WorkerScheduleFragment
import ru.garnetix.beauty.business.module.navigation.control.workers.WorkersContainer

class NavigationFragment : BaseAppFragment(), NavigationView, NavigationImpl {

    /**
     * Null until onCreateView; every access uses safe calls, so view work attempted before the
     * view exists silently does nothing.
     */
    private var binding: FragmentNavigationBinding? = null
    /**
     * Snapshot of Repository.instance.checkedProject, taken in onCreate and again in
     * setupNavigation; it gates badge callbacks, tab visibility and push handling.
     */
    var project: Project? = null
    var bannerDisplayer: BannerDisplayer? = null
    @JvmField var startArgs: Bundle? = null

    /**
     * Scoped to this fragment through ViewModelProvider, so the same view-model instance outlives
     * view recreation and configuration changes.
     */
    override val viewModel by lazy {
        ViewModelProvider(this)[NavigationViewModel::class.java]
    }

    // selectedItem
    private var navBook: MenuItem? = null
    /**
     * Menu items cached by setupNavigation; while they are null, setupBadge skips the matching
     * badge.
     */
    private var navChat: MenuItem? = null
    private var navSchedule: MenuItem? = null
    private var navControl: MenuItem? = null
    private var navSettings: MenuItem? = null

    /**
     * Ignores changes for other projects and for a detached fragment: with project 12 checked, a
     * change reported for project 7 does not trigger a refresh.
     */
    private val badgesCallback : BadgesHolder.BadgesCallback = object : BadgesHolder.BadgesCallback {
        override fun onCountChanged(projectId: Int, badges: Badges) {
            if (!isAdded || project == null || project!!.id != projectId) return
            viewModel.onUpdateBadge()
        }
    }

    companion object {
        /**
         * Flags are stored under "create_mode" and "promo_code" and handed to viewModel.readArgs
         * during onCreate.
         */
        fun newInstance(created: Boolean = false, wasPromo: Boolean = false): NavigationFragment {

            val args = Bundle()
            args.putBoolean("create_mode", created)
            args.putBoolean("promo_code", wasPromo)
            val navigationFragmentCompany = NavigationFragment()
            navigationFragmentCompany.arguments = args
            return navigationFragmentCompany
        }
    }

    /**
     * The host must be a DrawerActivity and the fragment attached, otherwise the cast or the
     * non-null assertion throws; badge data is refreshed on every resume.
     */
    override fun onResume() {
        super.onResume()
        (context as DrawerActivity?)!!.enableDrawer()
        BadgesHolder.setBadges()
        if (isAdded) {
            viewModel.onUpdateBadge()
        }
    }

    /**
     * Order matters here: the back-stack listener and badge subscription are set before
     * super.onCreate, and readArgs runs after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        bannerDisplayer = BannerDisplayer(context)
        project = Repository.instance.checkedProject

        // The bar is shown only while the child back stack is empty. Each change replaces the
        // insets listener so that the bottom margin equals the navigation-bar inset when the bar
        // is visible and 0 when it is hidden. For example, with a 48px inset and one stack entry,
        // the bar is GONE and gets margin 0. requestApplyInsets re-dispatches insets so the new
        // margin takes effect immediately.
        childFragmentManager.addOnBackStackChangedListener {
            val isStackEmpty = childFragmentManager.backStackEntryCount < 1
            binding?.bottomNavigation?.visibility = if (isStackEmpty) View.VISIBLE else View.GONE
            binding?.bottomNavigation?.let { navView ->
                ViewCompat.setOnApplyWindowInsetsListener(navView) { v, windowInsets ->
                    val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
                    v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        bottomMargin = if (isStackEmpty) insets.bottom else 0
                    }
                    windowInsets
                }
                ViewCompat.requestApplyInsets(navView)
            }
        }

        viewModel.readStartArgs(startArgs)
        // Cleared so a later onCreate on the same instance does not re-apply the old start state.
        startArgs = null

        // Paired with unsubscribeProject in onDestroy.
        BadgesHolder.subscribeProject(badgesCallback)

        super.onCreate(savedInstanceState)

        arguments?.let { viewModel.readArgs(it) }
    }

    /**
     * Restores the worker list saved under "workers" in onSaveInstanceState.
     */
    override fun onRestoreState(savedState: Bundle) {
        viewModel.workers = savedState.getParcelableArrayListExtra("workers", Worker::class.java)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList("workers", viewModel.workers)
        // Read back in onViewCreated to restore whether the bar was hidden.
        outState.putBoolean("BUNDLE_KEY_VISIBILITY", binding?.bottomNavigation?.visibility == View.VISIBLE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNavigationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returning true marks the tapped item as selected. Haptic feedback runs only on API 31+,
        // where VibratorManager exists.
        binding?.bottomNavigation?.setOnItemSelectedListener { item: MenuItem ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                vibrate()
            }
            selectNavItemById(item.itemId); true
        }
        // With no saved state the bar starts visible. On recreation it follows the saved flag;
        // Bundle.getBoolean returns false when the key is absent.
        binding?.bottomNavigation?.visibility =
            if (savedInstanceState?.getBoolean("BUNDLE_KEY_VISIBILITY") ?: true)
                View.VISIBLE
            else
                View.GONE
        // Tapping the current tab goes to reChangeFragment, which can reload the open screen
        // instead of replacing it.
        binding?.bottomNavigation?.setOnItemReselectedListener { item: MenuItem ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                vibrate()
            }
            reSelectNavItemById(item.itemId)
        }

        super.onViewCreated(view, savedInstanceState)
        // Insets are applied after super.onViewCreated, and before the menu setup and the banner.
        binding?.bottomNavigation?.let { it.applyNavigationBarInset() }

        setupNavigation()

        bannerDisplayer?.setUpBanner()
    }

    //Вибрировать
    @RequiresApi(Build.VERSION_CODES.S)
    private fun vibrate() {
        // Requires an attached fragment, because a null context fails the cast. Plays a 30 ms
        // one-shot with amplitude 3 (valid amplitudes are 1–255) on all device vibrators at once.
        val vibratorManager = context?.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        val combinedVibration = CombinedVibration.createParallel(
            VibrationEffect.createOneShot(30L, 3)
        )
        vibratorManager.vibrate(combinedVibration)
    }

    /**
     * Re-reads the checked project. The book, schedule and chat tabs are shown only when the
     * matching access section is non-null, so a null project hides all three; settings is always
     * shown, and the control tab keeps its menu default.
     */
    private fun setupNavigation() {
        project = Repository.instance.checkedProject
        // Selected menu
        navBook = binding?.bottomNavigation?.menu?.findItem(R.id.nav_book)
        navSchedule = binding?.bottomNavigation?.menu?.findItem(R.id.nav_schedule)
        navChat = binding?.bottomNavigation?.menu?.findItem(R.id.nav_chat)
        navSettings = binding?.bottomNavigation?.menu?.findItem(R.id.nav_settings)
        navControl = binding?.bottomNavigation?.menu?.findItem(R.id.nav_control)

        // book
        binding?.bottomNavigation?.menu?.findItem(R.id.nav_book)?.isVisible = project?.access?.journal != null

        // schedule
        binding?.bottomNavigation?.menu?.findItem(R.id.nav_schedule)?.isVisible = project?.access?.schedule != null

        // Chat
        binding?.bottomNavigation?.menu?.findItem(R.id.nav_chat)?.isVisible = project?.access?.chat != null

        // settings
        binding?.bottomNavigation?.menu?.findItem(R.id.nav_settings)?.isVisible = true

        // setup
        setupBadge()
    }

    /**
     * The worker list is not used; the tab stored in viewModel.currentPage is reopened.
     */
    override fun setupView(workers: List<Worker>) {
        selectNavItemById(viewModel.currentPage)
    }

    /**
     * Shows the project-created screen with the promo flag; nothing happens without a context.
     */
    override fun openFirstTimeFragment(wasPromo: Boolean) {
        context?.replaceFragment(ProjectCreatedFragment.newInstance(wasPromo))
    }

    override fun openJournal(args: Bundle) {
        replaceFragment(JournalFragment.newInstance(args))
    }

    /**
     * The two switches are independent. resultCode switches the tab at once, while requestCode
     * only records viewModel.currentPage for a later setupView; for example, TO_CHAT with an
     * unmatched resultCode sets nav_chat without switching. Data handling then needs a non-null
     * intent, an attached fragment and a project that is still the checked one in Preferences.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            AppConstants.NAVIG_RC_OPEN_CHAT -> selectNavItemById(R.id.nav_chat)
            AppConstants.NAVIG_RC_OPEN_SCHEDULE -> selectNavItemById(R.id.nav_schedule)
            AppConstants.NAVIG_RC_OPEN_SETTINGS -> selectNavItemById(R.id.nav_settings)
            AppConstants.NAVIG_RC_OPEN_CONTROL -> selectNavItemById(R.id.nav_control)
            AppConstants.NAVIG_RC_OPEN_BOOK -> selectNavItemById(R.id.nav_book)
        }
        when (requestCode) {
            MainActivity.TO_CHAT -> viewModel.currentPage = R.id.nav_chat
            MainActivity.TO_ONLINE_RECORD -> viewModel.currentPage = R.id.nav_settings
            MainActivity.TO_REVIEWS -> viewModel.currentPage = R.id.nav_control
            MainActivity.TO_JOURNAL -> viewModel.currentPage = R.id.nav_book
        }

        if (data == null) return
        if (isDetached) return
        if (project == null) return
        if (Preferences.getInstance().checkedProjectID != project!!.id) return

        // Entry pushes are tested first, then schedule pushes, then other push codes; anything
        // else is forwarded as is.
        if (PushFactory.isEntryPush(requestCode)) {
            queryEntry(data)
        } else if (PushFactory.isSchedulePush(requestCode)) {
            queryScheduleChange(data)
        } else if (PushFactory.isPushCode(requestCode)) {
            push(requestCode, resultCode, data)
        } else {
            sendToLocatedFragments(requestCode, resultCode, data)
        }
    }

    /**
     * Returns when there is no activity. Each of the four fragment classes found in MainActivity
     * gets the same result. WorkerJournalFragment is skipped unless the project exists and is not
     * freelancer, because a null isFreelancer is not false.
     */
    override fun sendToLocatedFragments(requestCode: Int, resultCode: Int, data: Intent?) {
        val activity: MainActivity = activity as MainActivity? ?: return
        val journalFragment = activity.findFragmentByClass(JournalFragment::class.java)
        journalFragment?.onActivityResult(requestCode, resultCode, data)
        val workerJournalFragment = if (project?.isFreelancer == false) activity.findFragmentByClass(WorkerJournalFragment::class.java) else null
        workerJournalFragment?.onActivityResult(requestCode, resultCode, data)
        val workerScheduleFragment = activity.findFragmentByClass(WorkerScheduleFragment::class.java)
        workerScheduleFragment?.onActivityResult(requestCode, resultCode, data)
        val scheduleFragment = activity.findFragmentByClass(ScheduleFragment::class.java)
        scheduleFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * WorkersContainer gets "drawer_state" false, a nested "bundle" with "first_worker" true, and
     * the worker list from GlobalScope.scheduleWorkers.
     */
    override fun startWorkers() {
        val args = Bundle().apply {
            putBoolean("drawer_state", false)
            val arg = Bundle().apply {
                putBoolean("first_worker", true)
            }
            putBundle("bundle", arg)
            putParcelableArrayList("worker_list", GlobalScope.scheduleWorkers)
        }

        replaceFragment(WorkersContainer.newInstance(args))
    }

    override fun changeFragment(code: Int) {
        viewModel.changeFragment(code)
    }

    /**
     * Push results go to child fragments through the inherited sendResultToChilds.
     */
    override fun push(requestCode: Int, resultCode: Int, data: Intent) {
        sendResultToChilds(requestCode, resultCode, data)
    }

    /**
     * Badge data is looked up by project id, using 0 when there is no project; with no entry for
     * that id, every badge stays as it was. Journal, chat and reviews show their count in red with
     * white text. The schedule value 1, 2 or 3 picks red, orange or yellow; any other positive
     * value only makes the badge visible. A zero or negative value hides that tab's badge.
     */
    override fun setupBadge() {
        BadgesHolder.getBadgesData()[project?.id?:0]?.let { push ->
            // Запись
            if (push.journal > 0) {
                navBook?.let { item ->
                    binding?.bottomNavigation?.getOrCreateBadge(item.itemId)?.isVisible = true
                    binding?.bottomNavigation?.getOrCreateBadge(item.itemId)?.backgroundColor =
                        App.getClr(R.color.red)
                    binding?.bottomNavigation?.getOrCreateBadge(item.itemId)?.number =
                        push.journal
                    binding?.bottomNavigation?.getOrCreateBadge(item.itemId)?.badgeTextColor =
                        App.getClr(R.color.white)
                }
            } else {
                navBook?.let { item ->
                    binding?.bottomNavigation?.getOrCreateBadge(item.itemId)?.isVisible = false
                }
            }

            // Расписание
            if (push.schedule > 0) {
                navSchedule?.let { item ->
                    binding?.bottomNavigation?.getOrCreateBadge(item.itemId)?.isVisible = true
                    // Example: schedule = 2 shows an orange badge on the schedule tab.
                    when(push.schedule) {
                        1 -> showScheduleBadge(R.color.red)
                        2 -> showScheduleBadge(R.color.orange)
                        3 -> showScheduleBadge(R.color.yellow)
                    }
                }
            } else {
                navSchedule?.let { item ->
                    binding?.bottomNavigation?.getOrCreateBadge(item.itemId)?.isVisible = false
                }
            }

            // чат
            if (push.chat > 0) {
                navChat?.let { item ->
                    binding?.bottomNavigation?.getOrCreateBadge(item.itemId)?.isVisible = true
                    binding?.bottomNavigation?.getOrCreateBadge(item.itemId)?.backgroundColor =
                        App.getClr(R.color.red)
                    binding?.bottomNavigation?.getOrCreateBadge(item.itemId)?.number = push.chat
                    binding?.bottomNavigation?.getOrCreateBadge(item.itemId)?.badgeTextColor =
                        App.getClr(R.color.white)
                }
            } else {
                navChat?.let { item ->
                    binding?.bottomNavigation?.getOrCreateBadge(item.itemId)?.isVisible = false
                }
            }

            // Управление
            if (push.reviews > 0) {
                navControl?.let { item ->
                    binding?.bottomNavigation?.getOrCreateBadge(item.itemId)?.isVisible = true
                    binding?.bottomNavigation?.getOrCreateBadge(item.itemId)?.backgroundColor =
                        App.getClr(R.color.red)
                    binding?.bottomNavigation?.getOrCreateBadge(item.itemId)?.number =
                        push.reviews
                    binding?.bottomNavigation?.getOrCreateBadge(item.itemId)?.badgeTextColor =
                        App.getClr(R.color.white)
                }
            } else {
                navControl?.let { item ->
                    binding?.bottomNavigation?.getOrCreateBadge(item.itemId)?.isVisible = false
                }
            }

        }
    }

    /**
     * The text colour matches the background, so the fixed number 1 blends in and the badge reads
     * as a plain coloured marker.
     */
    private fun showScheduleBadge(colorResId: Int) {
        navSchedule?.let { item ->
            binding?.bottomNavigation?.getOrCreateBadge(item.itemId)?.apply {
                backgroundColor = App.getClr(colorResId)
                number = 1
                badgeTextColor = App.getClr(colorResId)
                isVisible = true
            }
        }
    }

    /**
     * Despite its name, pos is a menu item id.
     */
    override fun selectOtherItem(pos: Int) {
        selectNavItemById(pos)
    }

    /**
     * Checks the menu item, builds the tab fragment for that id and puts it in the container.
     */
    override fun selectFragment(pos: Int, alreadySelected: Boolean) {
        binding?.bottomNavigation?.menu?.findItem(pos)?.isChecked = true
        val fragment: BaseAppFragment? = getFragment(pos) as BaseAppFragment?
        if (fragment != null) {
            replaceFragmentWithoutStack(fragment)
        }
    }

    /**
     * Tab fragments replace each other without a back-stack entry, so tab taps never pile up
     * entries, and the bar stays visible because the stack remains empty. commitAllowingStateLoss
     * lets this run after the state has been saved, for example from onActivityResult, without
     * throwing, though such a change may be lost on restore.
     */
    override fun replaceFragmentWithoutStack(fragment: Fragment) {
        //Убираем накопление при нажатии на кнопки menu
        val trans: FragmentTransaction = childFragmentManager.beginTransaction()
        trans.replace(R.id.container, fragment, fragment.javaClass.name)
            .commitAllowingStateLoss()
    }

    /**
     * If the container is empty, this does a normal selection; otherwise the current fragment
     * receives NAVIG_RELOAD_FRAGMENT with RESULT_OK so it can refresh itself.
     */
    override fun reSelectFragment(pos: Int) {
        val fragment = childFragmentManager.findFragmentById(R.id.container)
        if (fragment == null) {
            selectNavItemById(pos)
        } else {
            fragment.onActivityResult(AppConstants.NAVIG_RELOAD_FRAGMENT, Activity.RESULT_OK, null)
        }
    }

    /**
     * Setting selectedItemId on the bottom navigation view goes through the same selection
     * listeners as a tap.
     */
    override fun showSelectedTab(selectedItemId: Int) {
        binding?.bottomNavigation?.selectedItemId = selectedItemId
    }

    /**
     * Logs one analytics event per tab. Journal and schedule choose the admin or worker variant
     * from the project flags, and a null project gives the worker variant. The worker schedule
     * gets the current worker's id, or 0 when there is none. An unknown id returns a plain empty
     * Fragment.
     */
    private fun getFragment(pos: Int): Fragment? {
        when (pos) {
            R.id.nav_book -> {
                AnalyticsHelper.logEvent("click_entries")
                return if(project?.isNeedBuildAdminJournal == true) JournalFragment() else WorkerJournalFragment()
            }
            R.id.nav_schedule -> {
                AnalyticsHelper.logEvent("click_schedule")
                if (project?.isNeedBuildAdminSchedule == true) {
                    return ScheduleFragment.newInstance(Bundle())
                } else {
                    val bundle = Bundle()
                    val worker = GlobalScope.currentWorker()
                    bundle.putInt("worker_id", worker?.id?:0)
                    return WorkerScheduleFragment.newInstance(bundle)
                }
            }
            R.id.nav_chat -> {
                AnalyticsHelper.logEvent("click_chats")
                return DialogsFragment.newInstance()
            }
            R.id.nav_control -> {
                AnalyticsHelper.logEvent("click_control")
                return SettingsFragment.newInstance(
                    SettingsFragment.Companion.SettingsMode.CONTROL
                )
            }
            R.id.nav_settings -> {
                AnalyticsHelper.logEvent("click_settings")
                return SettingsFragment.newInstance(
                    SettingsFragment.Companion.SettingsMode.SETTINGS
                )
            }
        }
        return Fragment()
    }

    fun setStartArgs(startArgs: Bundle?) {
        this.startArgs = startArgs
    }

    /**
     * Selection always goes through the view-model, which decides what to show.
     */
    private fun selectNavItemById(id: Int) {
        viewModel.changeFragment(id)
    }

    private fun reSelectNavItemById(id: Int) {
        viewModel.reChangeFragment(id)
    }

    /**
     * Ends the BadgesHolder subscription made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        BadgesHolder.unsubscribeProject(badgesCallback)
    }

    /**
     * Missing extras default to 0, or null for the date. The record is loaded and, if the schedule
     * tab is current, the schedule is refreshed for each returned activity. A returned entry is
     * wrapped with its intensity data and sent as delete, create or edit, checked in that order,
     * so a deleted entry is never reported as created. Errors are ignored.
     */
    private fun queryEntry(data: Intent?) {
        if (data == null) return
        val entryId = data.getLongExtra("entry_id", 0)
        val oldWorkerId = data.getIntExtra("old_worker_id", 0)
        val oldDate = data.getStringExtra("old_date")
        if (isDetached) return

        viewModel.safeApiCall(
            call = { viewModel.repository.apiLoadRecordInfo(RecordInfoRequest(entryId, oldWorkerId, oldDate)) },
            onSuccess = {
                val entry = it.data.entry
                val autoFilling = it.data.activities

                if (viewModel.currentPage == R.id.nav_schedule) {
                    updateScheduleFromEntryPush(autoFilling)
                }

                if (entry != null) {
                    val dataIntent = Intent()
                    BusinessUtils.readIntensity(autoFilling, dataIntent)
                    dataIntent.putExtra("entry_id", entry.id)
                    dataIntent.putExtra("entry", entry)
                    if (entry.isDeleted) {
                        //Запись удаленна
                        sendToLocatedFragments(JournalSignals.DELETE_ENTRY, Activity.RESULT_OK, dataIntent)
                    } else if (entry.isCreated) {
                        //Запись создана
                        sendToLocatedFragments(JournalSignals.CREATE_ENTRY, Activity.RESULT_OK, dataIntent)
                    } else {
                        //Запись изменена
                        sendToLocatedFragments(JournalSignals.EDIT_ENTRY, Activity.RESULT_OK, dataIntent)
                    }
                }
            },
            onError = {

            }
        )
    }

    /**
     * Issues one schedule query per intensity, each covering a single day (start equals end) for
     * one worker, so three intensities make three API calls.
     */
    private fun updateScheduleFromEntryPush(autoFilling: ArrayList<WorkerIntensity>?) {
        if (autoFilling.isNullOrEmpty()) return

        for (intensity in autoFilling) {
            val date = intensity.date
            val queryIntent = Intent().apply {
                putExtra("start_time", DateUtil.getMillis(date))
                putExtra("end_time", DateUtil.getMillis(date))
                putExtra("workers", arrayListOf(intensity.workerId))
            }
            queryScheduleChange(queryIntent)
        }
    }

    /**
     * Prefills an empty Schedule per worker for each day from start to end, stepping by
     * DAY_IN_MILLIS. For example, an end two days after the start gives three date keys, and start
     * greater than end gives none. Missing extras default to 0, which yields one day. The request
     * runs only when project is non-null, and errors are ignored.
     */
    private fun queryScheduleChange(data: Intent?) {
        if (data == null) return
        val startTime = data.getLongExtra("start_time", 0)
        val endTime = data.getLongExtra("end_time", 0)
        val workers = data.getIntegerArrayListExtra("workers")

        val selectedWorkers = workers ?: ArrayList()
        val scheduleMap = HashMap<String, HashMap<Int, Schedule>>()

        // Создаем пустое расписание по умолчанию для всех выбранных воркеров и дней
        var currentTime = startTime
        while (currentTime <= endTime) {
            val daySchedule = HashMap<Int, Schedule>()
            for (workerId in selectedWorkers) {
                daySchedule[workerId] = Schedule()
            }
            scheduleMap[DateUtil.createDate(currentTime)] = daySchedule
            currentTime += AppConstants.DAY_IN_MILLIS
        }

        if (project != null) {
            viewModel.safeApiCall(
                call = {
                    Repository.instance.apiGetSchedule(
                        ScheduleRequest.createOld(
                            DateUtil.createDate(startTime),
                            DateUtil.createDate(endTime),
                            selectedWorkers
                        ),
                        3
                    )
                },
                onSuccess = { scheduleResponse ->
                    val workerScheduleList = scheduleResponse.data.workerScheduleList

                    workerScheduleList?.map { it.date }?.sorted()?.toSet()?.forEach { date ->
                        scheduleMap[date] = LinkedHashMap()
                        workerScheduleList.filter { it.date == date }.forEach { item ->
                            scheduleMap[date]?.let {
                                // A later item for the same worker and date overwrites an earlier
                                // one.
                                it[item.workerId] = Schedule(item)
                            }
                        }
                    }

                    // Передаем результат
                    val intent = Intent()
                    intent.putExtra("schedule", scheduleMap)
                    sendToLocatedFragments(ScheduleSignals.SCHEDULE_CODE, Activity.RESULT_OK, intent)
                },
                onError = {

                }
            )
        }
    }
}
