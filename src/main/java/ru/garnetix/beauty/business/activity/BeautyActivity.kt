/*
 * Runs the main signed-in screen: it keeps one NavigationFragment per project in a SparseArray
 * keyed by project id and swaps the selected project's fragment into the container. On create it
 * either restores those fragments from the saved state or builds them from the stored projects,
 * loading projects through MainHelper when none are stored. It then acts on a push payload carried
 * by the launch intent, or else selects the first project. Selecting a project loads workers
 * before that project's fragment is shown. While the activity is resumed, a broadcast receiver
 * applies silent-push commands, and banner actions arrive both as fragment results and as activity
 * results.
 */
package ru.garnetix.beauty.business.activity

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.appsflyer.AppsFlyerLib
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.HttpException
import ru.garnetix.beauty.business.App
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.core.NavigationViewModelImpl
import ru.garnetix.beauty.business.common.core.error.createFromResponse
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.CookieStorage
import ru.garnetix.beauty.business.common.data.network.RetrofitManager
import ru.garnetix.beauty.business.common.data.network.appservices.AppBackgroundService
import ru.garnetix.beauty.business.common.data.network.appservices.AppForegroundService
import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.data.remote.entity.GlobalConfig
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Currency
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.entity.Profile
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.service.BadgesService
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.MixpanelUtil
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.common.utils.json.JSONArray
import ru.garnetix.beauty.business.feature_chat.ChatWrapper
import ru.garnetix.beauty.business.feature_company_create.CreateProjectContainer
import ru.garnetix.beauty.business.feature_drawer.NavigationDrawerFragment
import ru.garnetix.beauty.business.feature_manual_sending.ManualBottomDialog
import ru.garnetix.beauty.business.feature_mass_mailing.container.MassMailingContainer
import ru.garnetix.beauty.business.feature_notification.dashBoard.NotificationDashBoardFragment
import ru.garnetix.beauty.business.feature_online_booking.OnlineEntryContainer
import ru.garnetix.beauty.business.feature_online_booking.old.CheckOnlineEntryFragment
import ru.garnetix.beauty.business.feature_online_booking.old.OnlineEntryFragment
import ru.garnetix.beauty.business.feature_salary.SalaryContainer
import ru.garnetix.beauty.business.firebase.MainHelper
import ru.garnetix.beauty.business.firebase.PushManager
import ru.garnetix.beauty.business.module.NavigationFragment
import java.util.Locale

/**
 * Serves as MainHelper's project loader and as the error view's retry listener. The field
 * `projects` is the list shown in the drawer, while `fragments` decides what getProjectsSize
 * reports and which screen each project id opens. The two are filled together but change
 * separately: removeProject only touches `fragments`, and updateDrawer only touches `projects`.
 */
class BeautyActivity : DrawerActivity(), MainHelper.ProjectsLoader,
    ErrorView.ErrorListener {

    /**
     * Set once the launch intent's "extra" payload has been acted on. It is saved in the instance
     * state and read back in onCreate, so a recreated activity does not repeat the push action.
     */
    private var consumedIntent: Boolean = false
    /**
     * Created with this activity during construction. It handles both the silent pushes received
     * while resumed and the start action taken from the launch intent.
     */
    private var pushManager = PushManager(this)
    private var helper: MainHelper = MainHelper(this)
    override val layoutId = R.layout.activity_main
    /**
     * Reassigned rather than edited in place in onCreate, restoreInstance and onProjectsReceived.
     * A push that arrives while it is empty is dropped by pushReceiver.
     */
    private var projects: MutableList<Project> = ArrayList()

    /**
     * The SupervisorJob means a failing child coroutine does not cancel its siblings. The whole
     * scope is cancelled in onDestroy.
     */
    private val coroutineContext by lazy {
        SupervisorJob() + Dispatchers.Main
    }

    private val scope = CoroutineScope(coroutineContext)

    /**
     * Maps each project id to its screen. Entries are added by setupScreens, restoreInstance and
     * addProject, and removed by removeProject.
     */
    var fragments: SparseArray<BaseAppFragment> = SparseArray()

    /**
     * Registered in a field initializer so the registration happens before the activity reaches
     * STARTED, which the Activity Result API requires. The callback ignores whether the permission
     * was granted: either way it records that the hint was shown, so the delayed request in
     * onCreate is never made again.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { _ ->
            RepositoryImpl.getInstance().setNotificationHintShown(true)
        }

    /**
     * Returns the same resource as the overridden layoutId property.
     */
    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Registered in onResume and unregistered in onPause, so pushes are handled only while the
     * activity is in the foreground.
     */
    private val pushReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val mapData = intent.getBundleExtra("extra")
            // The payload is a bundle under "extra" whose "params" string holds JSON.
            if (mapData != null && !mapData.isEmpty
                && !projects.isEmpty()
            ) {
                val extra: String? = mapData.getString("params")
                // This first check only looks for the letter "t" anywhere in the raw string. The
                // JSON "t" key is checked after parsing.
                if (extra?.contains("t") == true) {
                    val `object` = JSON(extra)
                    if (`object`.contains("t")) {
                        // Several ifs compare the same "t" value one after another, but only one
                        // of them can match a given payload.
                        if (`object`.getString("t") == "dns") {
                            onDnsReceived(`object`)
                        }
                        if (`object`.getString("t") == "dnsf") {
                            onConfigReceived(`object`)
                        }
                        if (`object`.getString("t") == "mn") {
                            onManualNotificationReceived()
                        }
                        if (`object`.getString("t") == "mnc") {
                            onManualCleanReceived(`object`.getArray("n"))
                        }
                    }
                    // Runs for every payload that passed the substring check, whatever its "t"
                    // value and even when the "t" key is absent.
                    pushManager.postSilentPush(JSON(extra), mapData.getString("message"))
                }
            }
        }
    }

    /**
     * Copies the integer ids from the "n" array. It passes them to the manual-sending dialog only
     * when that dialog is currently attached under its class name; otherwise the ids are
     * discarded.
     */
    private fun onManualCleanReceived(array: JSONArray?) {
        if (array != null) {
            val ids: ArrayList<Int> = ArrayList()
            for (i in 0 until array.size()) {
                ids.add(array.getInt(i))
            }
            val tag = ManualBottomDialog::class.java.simpleName
            val dialog = findFragmentByTag(tag) as ManualBottomDialog?
            dialog?.onRemoveReceived(ids)
        }
    }

    /**
     * Turns manual sending on in the repository before asking the helper to check notifications.
     */
    private fun onManualNotificationReceived() {
        RepositoryImpl.getInstance().manualSendingEnabled = true
        helper.checkNotifications()
    }

    /**
     * Reads the "dnsf" array back as text and parses it with Gson into a list of GlobalConfig. It
     * then replaces the configs in the repository's file object and saves that whole object again
     * as JSON, so the new configs survive a restart.
     */
    private fun onConfigReceived(`object`: JSON) {
        val conf: String = `object`.getArray("dnsf").toString()
        val type = object : TypeToken<List<GlobalConfig?>?>() {}.type
        val configs = Gson().fromJson<List<GlobalConfig>>(conf, type)
        val file = RepositoryImpl.getInstance().file
        file.globalConfigs = configs
        RepositoryImpl.getInstance().setFile(Gson().toJson(file))
    }

    /**
     * Stores the received value, makes it the default for Api and then rebuilds the Retrofit
     * clients. The rebuild comes after the default is changed, so the new clients are created once
     * the value is in place.
     */
    private fun onDnsReceived(jsonRoot: JSON) {
        val dns: String = jsonRoot.getString("dns")
        RepositoryImpl.getInstance().dns = dns
        Api.updateDefault(dns)
        RetrofitManager.initClients()
    }

    override fun onResume() {
        super.onResume()
        AppForegroundService.start()
        showToolbar()
        // Registered as not exported, so only broadcasts sent from inside this app reach the
        // receiver.
        ContextCompat.registerReceiver(
            this,
            pushReceiver,
            IntentFilter("com.google.firebase.MESSAGING_EVENT"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onPause() {
        super.onPause()
        AppBackgroundService.start()
        unregisterReceiver(pushReceiver)
    }

    /**
     * Clears the preferences, cookies and stored user, then opens the login screen and finishes
     * this activity so it cannot be returned to.
     */
    override fun logout() {
        Preferences.getInstance().clearPreferences()
        startActivity(LoginActivity.getStartIntent(this))
        CookieStorage.getInstance().clear()
        RepositoryImpl.getInstance().deleteUser()
        finish()
    }

    /**
     * Listens for "banner_controller" results with this activity as the lifecycle owner, so
     * results are delivered only while it is at least started. Each action runs inside the checked
     * project's own fragment, except support, which opens the chat at activity level.
     */
    private fun setResultListenersForBanners() {
        supportFragmentManager.setFragmentResultListener(
            "banner_controller",
            this,
        ) { _, bundle ->
            val currentProjectId = RepositoryImpl.getInstance().getCheckedProject().id
            // Looked up by the repository's checked project id; this is null when no fragment is
            // stored for that id.
            val currentFragment: BaseAppFragment? = fragments.get(currentProjectId)

            when (bundle.getString("banner_controller")) {
                "schedule", "schedules" -> {
                    (currentFragment?.viewModel as NavigationViewModelImpl?)?.changeFragment(R.id.nav_schedule)
                }
                "mailing" -> {
                    if (currentFragment != null) {
                        currentFragment.replaceFragment(MassMailingContainer.newInstance())
                    }
                }
                "support" -> {
                    // Starts the support chat through the current fragment's view model. When it
                    // succeeds, the listener opens the chat at activity level.
                    OpenSupportService.start(
                        currentFragment!!.viewModel,
                        object : OpenSupportService.SupportChatListener {
                            override fun onSuccess(
                                chat: Dialog?,
                                usersList: java.util.ArrayList<ChatUser>,
                                messages: java.util.ArrayList<Message>
                            ) {
                                replaceFragment(
                                    ChatWrapper.newInstance(
                                        chat,
                                        usersList,
                                        messages
                                    )
                                )
                            }
                        })
                }
                "notify" -> {
                    currentFragment!!.replaceFragment(
                        NotificationDashBoardFragment.newInstance()
                    )
                }
                "propertiesOfOnlineRecord" -> {
                    // A project whose moderation is "new" gets the check screen; every other value
                    // opens the online entry settings.
                    if (RepositoryImpl.getInstance().getCheckedProject().moderation == "new") {
                        currentFragment!!.replaceFragment(CheckOnlineEntryFragment())
                    } else {
                        currentFragment!!.replaceFragment(OnlineEntryFragment())
                    }
                }
                "salary" -> {
                    if (currentFragment == null) return@setFragmentResultListener else {
                        currentFragment.replaceFragment(SalaryContainer.newInstance())
                    }
                }
            }
        }
    }

    /**
     * Order matters here. The banner listener is set up first, any saved fragments are restored
     * before projects are read, and the launch intent is handled only when projects already exist.
     * When the repository is empty, that step happens later in onProjectsReceived.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setResultListenersForBanners()

        // Ask for the notification permission a little after start, only once
        scope.launch(Dispatchers.IO) {
            // Waits 2000 ms on the IO dispatcher. Cancelling the scope in onDestroy drops the
            // request if the activity is destroyed before then.
            delay(2000)

            if (ContextCompat.checkSelfPermission(
                    this@BeautyActivity,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
                // versions skip the request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!RepositoryImpl.getInstance().isNotificationHintShown()) {
                        requestPermissionLauncher.launch(
                            Manifest.permission.POST_NOTIFICATIONS
                        )
                    }
                }
            }
        }

        // Tags analytics and crash reports with the user id. Only the last four characters of the
        // phone number and of the token are sent as crash keys, so "+79001234567" becomes "4567".
        val user = Preferences.getInstance().user
        if (user != null) {
            MixpanelUtil.getMixpanelAPI()?.apply {
                identify("${user.id}")
            }
            FirebaseCrashlytics.getInstance().setUserId(user.id.toString())
            AppsFlyerLib.getInstance().setCustomerUserId(user.id.toString())
            FirebaseCrashlytics.getInstance().setCustomKey("phone", user.number.takeLast(4))
            FirebaseCrashlytics.getInstance()
                .setCustomKey("token", Preferences.getInstance().token.orEmpty().takeLast(4))
            FirebaseCrashlytics.getInstance()
                .setCustomKey("selected_lang", Preferences.getInstance().appLang)
            FirebaseCrashlytics.getInstance().setCustomKey("selected_region",
                RepositoryImpl.getInstance().region
            )
            FirebaseCrashlytics.getInstance().setCustomKey("platform", "android")
            // Takes the first entry of the configuration's locale list as the device language and
            // region.
            val currentLocale: Locale = resources.configuration.locales[0]
            FirebaseCrashlytics.getInstance()
                .setCustomKey("device_lang", currentLocale.language)
            FirebaseCrashlytics.getInstance()
                .setCustomKey("device_region", currentLocale.country)
            FirebaseCrashlytics.getInstance().setCustomKey(
                "theme",
                if (GlobalScope.isDarkAppThemeOn()) "night" else "day")
        }

        if (savedInstanceState != null) {
            restoreInstance(savedInstanceState)
        }
        helper.init()
        projects = RepositoryImpl.getInstance().getAll().toMutableList()
        if (projects.isEmpty()) {
            helper.loadProjects(this)
        } else {
            // A fresh start resets the schedule hint and builds new fragments. After recreation
            // the restored fragments are kept and only the consumed flag is read back, so the
            // launch push is not handled twice.
            if (savedInstanceState == null) {
                RepositoryImpl.getInstance().scheduleHintShown = false
                setupScreens()
            } else {
                consumedIntent = savedInstanceState.getBoolean(CONSUMED_INTENT)
            }
            openNeededFragment()
        }
    }

    /**
     * Each project's fragment is looked up under "NavigationFragment:" plus its id. This matches
     * the key onSaveInstanceState writes only when the saved fragment's tag is that project id;
     * otherwise a new fragment is created. An IllegalStateException is only printed, and that
     * project is left without an entry.
     */
    private fun restoreInstance(savedState: Bundle) {
        projects = RepositoryImpl.getInstance().getAll().toMutableList()
        // The workers list is restored into the shared GlobalScope, not into this activity.
        GlobalScope.workers = Extensions.getParcelableArrayListExtra(savedState, "workers", Worker::class.java)
        fragments = SparseArray<BaseAppFragment>()
        for (project: Project in projects) {
            try {
                val fragment = supportFragmentManager
                    .getFragment(savedState, "NavigationFragment:" + project.id) as NavigationFragment?
                if (fragment == null) {
                    fragments.put(project.id, NavigationFragment.newInstance())
                } else {
                    fragments.put(project.id, fragment)
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Called by MainHelper.loadProjects when the projects have loaded. It does for a first start
     * what onCreate does when projects are already stored.
     */
    override fun onProjectsReceived(data: List<Project>) {
        projects = ArrayList(data)
        setupScreens()
        openNeededFragment()
    }

    /**
     * With projects, the first one becomes the checked project and the drawer is disabled. With
     * none, the create-project screen is shown without a back stack and the drawer is enabled. The
     * drawer receives a copy of the list, so later changes to `projects` do not reach it.
     */
    private fun setupScreens() {
        if (projects.isNotEmpty()) {
            Preferences.getInstance().setCheckedProjectId(projects[0].id)
            disableDrawer()
        } else {
            replaceFragmentWithoutStack(CreateProjectContainer.newInstance(Bundle()))
            enableDrawer()
        }
        for (project: Project in projects) {
            fragments.put(project.id, NavigationFragment.newInstance())
        }
        val drawerFragment = drawerFragment
        if (drawerFragment != null) {
            drawerFragment.setProjects(ArrayList(projects))
        }
    }

    /**
     * The launch intent carries its payload as a JSON string under "extra", unlike the bundle used
     * by broadcasts. A payload with "t" is handed to the push manager. Any other payload selects
     * the first project and also checks notifications and banners. Every other path only selects
     * the first project.
     */
    private fun openNeededFragment() {
        if (intent.hasExtra("extra") && !consumedIntent) {
            val intentMap = intent.getStringExtra("extra")
            if (intentMap != null) {
                val jsonRoot = JSON(intentMap)
                if (jsonRoot.contains("t")) {
                    pushManager.performStartAction(jsonRoot)
                } else {
                    drawerFragment?.selectProject(0)
                    helper.checkNotifications()
                    helper.loadBanners()
                }
                // Set only after a non-null payload is handled, so a recreated activity or a later
                // call falls through to selecting the first project.
                consumedIntent = true
            } else {
                drawerFragment?.selectProject(0)
            }
        } else {
            drawerFragment?.selectProject(0)
        }
    }

    /**
     * NavigationFragments are saved under their class name plus tag, so several projects'
     * fragments can be saved side by side. Other fragments are saved under their class name alone.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(CONSUMED_INTENT, consumedIntent)
        outState.putParcelableArrayList("workers", GlobalScope.workers)
        val fragmentManager = supportFragmentManager
        for (fragment: Fragment? in getFragments(fragmentManager)) {
            if (fragment != null) {
                if (fragment is NavigationFragment) {
                    fragmentManager.putFragment(
                        outState, fragment.javaClass.getSimpleName() + ":" + fragment.tag,
                        fragment
                    )
                } else {
                    fragmentManager.putFragment(
                        outState, fragment.javaClass.getSimpleName(),
                        fragment
                    )
                }
            }
        }
    }

    /**
     * Finds the project with the profile's id and copies in its currency, logo URLs and name, then
     * refreshes the drawer. A missing currency becomes a new Currency and missing logos become
     * empty strings. It stops at the first match and does nothing when no id matches.
     */
    override fun updateProject(profile: Profile) {
        for (project: Project in projects) {
            if (profile.id == project.id) {
                project.currency = profile.currency ?: Currency()
                project.images = Project.Images(
                    profile.logo?.small ?: "",
                    profile.logo?.big ?: ""
                )
                project.projectName = profile.name
                this.drawerFragment?.updateProject()
                break
            }
        }
    }

    /**
     * Drops the first project, if there is one, then hands the same list object to the drawer and
     * refreshes it.
     */
    override fun updateDrawer() {
        if (projects.isNotEmpty()) {
            projects.removeFirstOrNull()
        }
        val drawerFragment = drawerFragment
        if (drawerFragment != null) {
            drawerFragment.setProjects(projects)
        }
        this.drawerFragment?.updateProject()
    }

    /**
     * Counts the stored project fragments, not the entries in `projects`.
     */
    override fun getProjectsSize(): Int {
        return fragments.size()
    }

    override fun removeProject(projectId: Int) {
        fragments.remove(projectId)
    }

    /**
     * First sends PROJECT_CODE with RESULT_OK to the NavigationFragment target, then shows the
     * fragment stored for this project id without adding it to the back stack.
     */
    fun selectNavigationFragment(projectId: Int) {
        sendResultToTarget(
            NavigationFragment::class.java, PROJECT_CODE,
            Activity.RESULT_OK, Intent()
        )
        val fragment = fragments[projectId]
        replaceFragmentWithoutStack(fragment)
    }

    /**
     * The progress dialog stays up until onSuccessCall hides it, or until a synchronous failure in
     * usualStart hides it.
     */
    override fun onProjectSelected(project: Project) {
        showProgressDialog()
        Preferences.getInstance().clearReminders()
        usualStart(project)
        clearMenuData()
    }

    /**
     * The fragment is shown only after the workers request succeeds; a failed request goes to
     * onErrorCall. An exception thrown while starting the call is caught here and shows the error
     * view on the main thread, with this activity as the retry listener.
     */
    private fun usualStart(project: Project) {
        try {
            safeApiCall(
                { RepositoryImpl.getInstance().apiLoadWorkers(2) },
                { onSuccessCall(project) },
                ::onErrorCall
            )
        } catch (ignored: Exception) {
            CoroutineScope(Dispatchers.Main).launch {
                hideProgressDialog()
                showErrorView()
                setOnErrorClick(this@BeautyActivity)
            }
        }
    }

    /**
     * Switching fragments and hiding the progress dialog run on the main thread. The banner check
     * runs on whatever thread calls this method.
     */
    private fun onSuccessCall(project: Project) {
        CoroutineScope(Dispatchers.Main).launch {
            Api.fetched = true
            selectNavigationFragment(project.id)
            hideProgressDialog()
        }
        // Banners are reloaded when missing or older than two hours
        if (Preferences.getInstance().banners.isEmpty() ||
            System.currentTimeMillis() > Preferences.getInstance().lastBannersRequestTime +
            7200000
        ) helper.loadBanners()
    }

    /**
     * Only HTTP errors are examined. A 401 status or the error code "666" logs the user out; all
     * other failures are ignored here.
     */
    private fun onErrorCall(t: Throwable?) {
        if (t is HttpException) {
            val error = createFromResponse(t)
            if (error.httpCode == 401 || error.code == "666") {
                logout()
            }
        }
    }


    /**
     * Resets the three repository timers to -1 every time a project is selected.
     */
    private fun clearMenuData() {
        RepositoryImpl.getInstance().clientsTimer = -1
        RepositoryImpl.getInstance().menuBannersTimer = -1
        RepositoryImpl.getInstance().onlineStatusTimer = -1
    }

    /**
     * With no projects, project creation replaces the screen without a back stack and passes
     * drawer_state true. Otherwise it is pushed onto the back stack with drawer_state false.
     */
    override fun onAddProject() {
        if (projects.isEmpty()) {
            val bundle = Bundle()
            bundle.putBoolean("drawer_state", true)
            replaceFragmentWithoutStack(CreateProjectContainer.newInstance(bundle))
        } else {
            val bundle = Bundle()
            bundle.putBoolean("drawer_state", false)
            replaceFragment(CreateProjectContainer.newInstance(bundle))
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 444) {
            super.onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == RECORD_RESULT) {
            super.onActivityResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
        // Cancelled results do nothing. Result codes and request codes are checked separately, so
        // a single result can match more than one block.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (resultCode == 123 || resultCode == 213 || resultCode == 221 || resultCode == 412) {
                helper.detectNeedRateDialog()
                // Only the first stored banner whose position is "appointment_create" is
                // considered, and it is shown only when its showBanner flag is true.
                val banner = Preferences.getInstance().banners.firstOrNull {
                    it.position == "appointment_create"
                }
                if (banner?.showBanner == true) {
                    helper.showBanner(banner)
                }
                helper.checkNotifications()
            }
            if (resultCode == CHANGE_WORKERS_CODE) {
                onWorkerCodeReceived(data)
            }
            if (requestCode == FORCE_SENDING_CODE) {
                // Both times are null when the result carries no data, and they are passed to
                // checkNotifications that way.
                val start = data?.getStringExtra("start_time")
                val end = data?.getStringExtra("end_time")
                helper.checkNotifications(true, start, end)
            }
            // Handles the same banner actions as the fragment result listener, but the project id
            // comes from Preferences. Most actions replace the whole activity screen instead of
            // working inside the project's fragment, and online entry opens OnlineEntryContainer
            // instead of OnlineEntryFragment.
            if (requestCode == 2322) {
                val stringExtra = data?.getStringExtra("banner_controller")

                val currentProjectId = Preferences.getInstance().checkedProjectID
                val currentFragment = fragments.get(currentProjectId) as NavigationFragment?

                when (stringExtra) {
                    "schedule", "schedules" -> {
                        currentFragment?.viewModel?.changeFragment(R.id.nav_schedule)
                    }
                    "mailing" -> {
                        replaceFragment(MassMailingContainer.newInstance())
                    }
                    "support" -> {
                        // Support opens only when the project's fragment and its view model exist;
                        // otherwise nothing happens.
                        val viewModel = currentFragment?.viewModel
                        if (viewModel != null) {
                            OpenSupportService.start(viewModel as BaseViewModel,
                                object : OpenSupportService.SupportChatListener {
                                    override fun onSuccess(
                                        chat: Dialog?,
                                        usersList: ArrayList<ChatUser>,
                                        messages: ArrayList<Message>
                                    ) {
                                        replaceFragment(ChatWrapper.newInstance(chat, usersList, messages))
                                    }
                                })
                        }
                    }
                    "notify" -> {
                        replaceFragment(NotificationDashBoardFragment.newInstance())
                    }
                    "propertiesOfOnlineRecord" -> {
                        if (RepositoryImpl.getInstance().getCheckedProject().moderation == "new") {
                            replaceFragment(CheckOnlineEntryFragment())
                        } else {
                            replaceFragment(OnlineEntryContainer.newInstance(Bundle()))
                        }
                    }
                    "salary" -> {
                        replaceFragment(SalaryContainer.newInstance())
                    }
                }
            }
            if (resultCode == 9382472) {
                replaceFragment(NotificationDashBoardFragment.newInstance())
            }
        }
    }

    /**
     * A missing intent or missing extra gives an empty list. cleanWorkers holds a separate list
     * built from each worker's copy(), kept apart from the workers list itself.
     */
    private fun onWorkerCodeReceived(data: Intent?) {
        var workers: ArrayList<Worker>? = data?.let { Extensions.getParcelableArrayList(it, "workers", Worker::class.java) }
        if (workers == null) workers = ArrayList()
        GlobalScope.workers = workers
        GlobalScope.cleanWorkers = workers.map { worker ->
            worker.copy()
        }
    }

    /**
     * The new project's fragment is stored and added to the drawer. The back stack is then cleared
     * before the first project is selected, so screens pushed during project creation are dropped.
     */
    override fun addProject(project: Project, wasPromo: Boolean) {
        val fragment = NavigationFragment.newInstance(true, wasPromo)
        fragments.put(project.id, fragment)
        drawerFragment?.addProject(project)
        clearBackStack()
        drawerFragment?.selectProject(0)
    }

    fun updateListOfProjects() {
        helper.loadProjects(this)
    }

    /**
     * Marks a recreation caused by a configuration change in Preferences, so that it can be
     * checked after the new activity starts.
     */
    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        if (isChangingConfigurations) {
            Preferences.getInstance().configurationChanged = true
        }
    }

    /**
     * Badge work is queued only for an authenticated user, and only when the application context
     * is available.
     */
    override fun onStart() {
        super.onStart()
        AppForegroundService.start()

        if (Preferences.getInstance().isUserAuthenticated()){
            Beauty.appContext?.let { context ->
                BadgesService.enqueueWork(context, Intent(Beauty.appContext, BadgesService::class.java))
            }
        }
    }

    /**
     * Retry from the error view reselects the first project.
     */
    override fun onReloadView() {
        onProjectSelected(projects[0])
    }

    override fun onGetNewDns() {

    }

    override fun openAppointment(activity: Activity?, args: Bundle?, entryMode: Int) {
        App.startEntry(activity, args, entryMode)
    }

    override fun openChat(args: Bundle?) {
        replaceFragment(ChatWrapper.newInstance(args))
    }

    companion object {

        /**
         * Key for the consumedIntent flag in the saved instance state.
         */
        private const val CONSUMED_INTENT = "CONSUMED_INTENT"
        /**
         * Request code sent to the NavigationFragment target in selectNavigationFragment.
         */
        const val PROJECT_CODE = 1888
        const val RECORD_RESULT = 10
        /**
         * Compared with the result code, not the request code, in onActivityResult.
         */
        const val CHANGE_WORKERS_CODE = 322
        /**
         * Compared with the request code in onActivityResult.
         */
        const val FORCE_SENDING_CODE = 1251

        @JvmStatic
        fun getStartIntent(context: Context?): Intent = Intent(context, BeautyActivity::class.java)
    }
}
