/*
 * Hosts the main screen, passing user actions, pushes and activity results to MainViewModel as
 * MainIntent messages and reacting to the state it publishes. onCreate sets up analytics, the
 * banner result listener and restored workers, then observes state. Each emission refreshes the
 * drawer's projects and may ask for notification permission, and the first emission opens either
 * the first project or the push target. While resumed, a broadcast receiver handles silent pushes
 * by their "t" value (DNS switch, config save, manual-sending updates) and then forwards them.
 * State is shared through the Repository and Preferences singletons and GlobalScope.workers.
 */
package ru.garnetix.beauty.business.activity.main

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.DeferredDeeplinkParametersListener
import io.appmetrica.analytics.profile.Attribute
import io.appmetrica.analytics.profile.UserProfile

import java.lang.reflect.Type
import java.util.ArrayList

import ru.garnetix.beauty.business.Business
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.DrawerActivity
import ru.garnetix.beauty.business.activity.LoginActivity
import ru.garnetix.beauty.business.activity.main.mvi.MainIntent
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.findNavigation
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.CookieStorage
import ru.garnetix.beauty.business.common.data.network.RetrofitManager
import ru.garnetix.beauty.business.common.data.network.appservices.AppBackgroundService
import ru.garnetix.beauty.business.common.data.network.appservices.AppForegroundService
import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.data.remote.entity.GlobalConfig
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DialogSignals
import ru.garnetix.beauty.business.common.utils.FragmentResultConstants
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.JournalSignals
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.common.utils.json.JSONArray
import ru.garnetix.beauty.business.feature_chat.ChatWrapper
import ru.garnetix.beauty.business.feature_drawer.profile.UserFragment
import ru.garnetix.beauty.business.feature_manual_sending.ManualBottomDialog
import ru.garnetix.beauty.business.feature_mass_mailing.container.MassMailingContainer
import ru.garnetix.beauty.business.feature_notification.dashBoard.NotificationDashBoardFragment
import ru.garnetix.beauty.business.feature_online_booking.old.CheckOnlineEntryFragment
import ru.garnetix.beauty.business.feature_salary.SalaryContainer
import ru.garnetix.beauty.business.module.rate.AddReviewDialog

class MainActivity : DrawerActivity(), ErrorView.ErrorListener {

    override val layoutId: Int = R.layout.activity_main
    /**
     * Created on first access and scoped to this activity, so it outlives configuration changes;
     * onCreate touches it first through setRoot, before any intent is sent.
     */
    val viewModel: MainViewModel by lazy { ViewModelProvider(this)[MainViewModel::class.java] }

    companion object {
        /**
         * RECORD_RESULT arrives as a request code but is passed to super with request and result
         * codes swapped; FORCE_SENDING_CODE triggers a forced notification check with a time
         * range.
         */
        const val RECORD_RESULT = 10
        const val FORCE_SENDING_CODE = 1251
        const val TO_CHAT = 9005
        const val TO_JOURNAL = 8481
        const val TO_ONLINE_RECORD = 8722
        const val TO_REVIEWS = 4050
    }

    /**
     * Registered at construction, as the result API requires, before the activity starts. The
     * callback ignores whether permission was granted and only marks the hint as shown, so
     * runNotificationPermission asks at most once.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            Repository.getInstance().isNotificationHintShown = true
        }

    /**
     * Registered in onResume and unregistered in onPause, so pushes are handled only while this
     * screen is in front.
     */
    private val pushReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bundle = intent.getBundleExtra("PUSH_DATA") ?: return
            if (bundle.isEmpty) return
            // Pushes are ignored until the state holds at least one project; a null state counts
            // as empty.
            if (viewModel.state.value?.projects.isNullOrEmpty()) return

            val params = bundle.getString("params").toString()
            // A cheap substring check comes first; the JSON is parsed only when the text could
            // hold a "t" key, and the key itself is checked next.
            if (params.contains("t")) {
                val json = JSON(params)
                if (json.contains("t")) {
                    // Only these four "t" values have a handler here; any other value skips
                    // straight to the forwarding below.
                    when {
                        json.getString("t") == "dns" -> {
                            onDnsReceived(json)
                        }

                        json.getString("t") == "dnsf" -> {
                            onConfigReceived(json)
                        }

                        json.getString("t") == "mn" -> {
                            onManualNotificationReceived()
                        }

                        json.getString("t") == "mnc" -> {
                            onManualCleanReceived(json.getArray("n"))
                        }
                    }
                }
                // Sent for every payload whose text contains "t", whether or not a handler above
                // matched, so the view model sees dns and config pushes too.
                viewModel.sendIntent(
                    MainIntent.PostSilentPush(
                        JSON(params),
                        bundle.getString("message")
                    )
                )
            }
        }
    }

    /**
     * Copies the integer array into a list and hands it to the ManualBottomDialog found by its
     * simple class name tag; a null array or no open dialog does nothing.
     */
    private fun onManualCleanReceived(array: JSONArray?) {
        array?.let {
            var list = ArrayList<Int>()
            for (i in 0 until it.size()) {
                list.add(it.getInt(i))
            }
            (findFragmentByTag(ManualBottomDialog::class.java.simpleName) as ManualBottomDialog?)
                ?.onRemoveReceived(list)
        }
    }

    /**
     * The flag is set before the check is requested, so the notification check runs with manual
     * sending enabled.
     */
    private fun onManualNotificationReceived() {
        Repository.getInstance().setManualSendingEnabled(true)
        viewModel.sendIntent(MainIntent.CheckNotifications())
    }

    /**
     * The TypeToken keeps the generic List<GlobalConfig> type that erasure would lose. The
     * received list replaces globalConfigs on the Repository file object, and the whole file is
     * re-serialized and saved.
     */
    private fun onConfigReceived(json: JSON) {
        val array = json.getArray("dnsf")
        val tokenType: Type = object : TypeToken<List<GlobalConfig>>() {}.type
        val fromJson: MutableList<GlobalConfig> = Gson().fromJson(array.toString(), tokenType)
        val file = Repository.getInstance().file
        file.globalConfigs = fromJson
        Repository.getInstance().setFile(Gson().toJson(file))
    }

    private fun onDnsReceived(json: JSON) {
        // The "dns" value must be present; a missing value throws here before anything changes.
        val dns = json.getString("dns")!!
        Repository.getInstance().dns = dns
        // Order matters: the new value is stored and made the Api default before the Retrofit
        // clients are rebuilt, so the rebuilt clients use it.
        Api.updateDefault(dns)
        RetrofitManager.initClients()
    }

    override fun onResume() {
        super.onResume()
        AppForegroundService.start()

        val intentFilter = IntentFilter()
        intentFilter.addAction("com.google.firebase.MESSAGING_EVENT")
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(
            this,
            pushReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onPause() {
        super.onPause()
        AppBackgroundService.start()
        // Balances the registration in onResume; each pause removes the one registration made by
        // the matching resume.
        unregisterReceiver(pushReceiver)
    }

    /**
     * Clears preferences, cookies and the stored user, starts the login screen and finishes this
     * activity so back does not return here.
     */
    override fun logout() {
        Preferences.getInstance().clearPreferences()
        startActivity(LoginActivity.getStartIntent(this))
        CookieStorage.getInstance().clear()
        Repository.getInstance().deleteUser()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsHelper.run { registerUserInAnalytics() }

        try {
            // When deferred deeplink parameters load, a profile carrying client_id and the
            // platform is reported under the stored user's id; a missing client_id becomes the
            // text "null".
            AppMetrica.requestDeferredDeeplinkParameters(object :
                DeferredDeeplinkParametersListener {
                override fun onParametersLoaded(parameters: MutableMap<String, String>) {
                    val user = Preferences.getInstance().user
                    val userProfile: UserProfile = UserProfile.newBuilder()
                        .apply(Attribute.customString("client_id").withValue(parameters["client_id"].toString()))
                        .apply(Attribute.customString("platform").withValue("google"))
                        .build()
                    AppMetrica.setUserProfileID(user.id.toString())
                    AppMetrica.reportUserProfile(userProfile)
                }

                override fun onError(
                    error: DeferredDeeplinkParametersListener.Error,
                    referrer: String
                ) {
                }

            })
        }catch (e: Exception){}

        viewModel.setRoot(this)
        setOnErrorClick(this)
        // True when recreated from saved state, so the observer below does not reopen the target
        // screen; after the first emission it stays true.
        var alreadyCreated = savedInstanceState != null

        setResultListenersForBanners()

        // App open is reported only for a fresh launch; later intents are reported in onNewIntent.
        if (savedInstanceState == null) {
            try {
                AppMetrica.reportAppOpen(this)
            } catch (e: Exception) {
            }
        }

        if (savedInstanceState != null) {
            restoreInstance(savedInstanceState)
        }

        // Runs on every state emission: the drawer gets a fresh mutable copy of the projects and
        // the permission check repeats, but openNeededFragment runs only once.
        viewModel.state.observe(this) {
            val drawer = findDrawer()
            drawer?.setProjects(it.projects.toMutableList())
            runNotificationPermission()

            if (!alreadyCreated) {
                openNeededFragment()
            }

            alreadyCreated = true
        }

        Repository.getInstance().isScheduleHintShown = false
        // StartApp is told whether the launch intent carries a push payload, which decides how
        // projects are opened.
        val fromPush = intent.hasExtra("PUSH_DATA")
        viewModel.sendIntent(MainIntent.StartApp(fromPush))
    }

    /**
     * Without a push payload, or with one lacking a "t" key, the first project is selected; a
     * payload with "t" goes to openPush. The extra is removed afterwards, so onProjectSelected and
     * onReloadView later treat the screen as a normal start.
     */
    private fun openNeededFragment() {
        if (!intent.hasExtra("PUSH_DATA")) {
            viewModel.sendIntent(MainIntent.SelectProjectByPosition(0))
        } else {
            intent.getStringExtra("PUSH_DATA")?.let { params ->
                val json = JSON(params)
                if (json.contains("t")) {
                    viewModel.openPush(json)
                } else {
                    viewModel.sendIntent(MainIntent.SelectProjectByPosition(0))
                }
            } ?: run {
                viewModel.sendIntent(MainIntent.SelectProjectByPosition(0))
                return
            }
            intent.removeExtra("PUSH_DATA")
        }
    }

    private fun runNotificationPermission() {
        // Asks only when all three hold: permission not granted, API 33 or later, and the hint not
        // yet shown.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !Repository.getInstance().isNotificationHintShown
        ) {
            runOnUi {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Projects are reloaded from the database and the workers list comes back from the bundle
     * under the same "workers" key that onSaveInstanceState writes.
     */
    private fun restoreInstance(savedInstanceState: Bundle) {
        viewModel.sendIntent(MainIntent.GetProjectsFromDB)

        GlobalScope.workers =
            Extensions.getParcelableArrayListExtra(savedInstanceState, "workers", Worker::class.java)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelableArrayList("workers", GlobalScope.workers)
    }

    override fun updateProject(projectId: Int) {
        viewModel.sendIntent(MainIntent.UpdateProfile(projectId = projectId))
    }

    override fun removeProject(projectId: Int) {
        viewModel.sendIntent(MainIntent.RemoveProject(projectId))
    }

    /**
     * Ignored while the launch intent still holds a push payload; otherwise reminders are cleared,
     * the project is selected and menu caches are reset.
     */
    override fun onProjectSelected(project: Project) {
        val fromPush = intent.hasExtra("PUSH_DATA")
        if (!fromPush) {
            Preferences.getInstance().clearReminders()
            usualStart(project)
            clearMenuData()
        }
    }

    private fun usualStart(project: Project) {
        viewModel.sendIntent(MainIntent.SelectProjectById(project))
    }

    /**
     * Sets the menu's client count and timers in Repository to -1 whenever the project changes or
     * a created project is added.
     */
    private fun clearMenuData() {
        Repository.getInstance().savedClients = -1
        Repository.getInstance().clientsTimer = -1
        Repository.getInstance().menuBannersTimer = -1
        Repository.getInstance().onlineStatusTimer = -1
    }

    override fun onNewProject() {
        viewModel.sendIntent(MainIntent.NewProject)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result reaches super exactly once: 444 and ordinary codes as they are,
        // RECORD_RESULT through the swapped call below.
        if (requestCode == 444) super.onActivityResult(requestCode, resultCode, data)
        // record results are passed on with request and result codes swapped
        if (requestCode == RECORD_RESULT) {
            super.onActivityResult(resultCode, requestCode, data)
        } else if (requestCode != 444) {
            super.onActivityResult(requestCode, resultCode, data)
        }
        // A cancelled result stops here, so none of the follow-ups below run.
        if (resultCode == RESULT_CANCELED) return
        // After an entry is created, edited, batch-changed or deleted, the rate dialog may show,
        // then the first banner with position "appointment_create" is shown if its showBanner is
        // set, then notifications are rechecked.
        if (resultCode == JournalSignals.CREATE_ENTRY || resultCode == JournalSignals.EDIT_ENTRY || resultCode == JournalSignals.MULTI_ENTRY || resultCode == JournalSignals.DELETE_ENTRY) {
            detectNeedRateDialog()

            var banner: Banner? = null
            val banners = Preferences.getInstance().banners
            for (i in banners) {
                if ("appointment_create" == (i!!.position)) {
                    banner = i
                    break
                }
            }
            if (banner != null && banner.showBanner) {
                viewModel.showBanner(banner)
            }

            viewModel.sendIntent(MainIntent.CheckNotifications())
        }

        if (requestCode == FORCE_SENDING_CODE) {
            // Either time may be null when no data came back; both are passed on as they are.
            val start = data?.getStringExtra("start_time")
            val finish = data?.getStringExtra("end_time")
            viewModel.sendIntent(MainIntent.CheckNotifications(true, start, finish))
        }

        if (requestCode == DialogSignals.OPEN_BANNER && data != null) {
            data.getStringExtra("banner_controller")?.let { controller ->
                openBanner(controller)
            }
        }

        // Checked on the result code, not the request code, so any caller returning this code
        // opens the notification dashboard.
        if (resultCode == FragmentResultConstants.SMS_NOTIFICATION_RESULT) {
            replaceFragment(NotificationDashBoardFragment.newInstance())
        }
    }

    private fun setResultListenersForBanners() {
        // Fragment results under "banner_controller" take the same route as the OPEN_BANNER
        // activity result; the listener is bound to this activity's lifecycle.
        supportFragmentManager.setFragmentResultListener(
            "banner_controller",
            this
        ) { requestKey, result ->
            result.getString("banner_controller")?.let { controller ->
                openBanner(controller)
            }
        }
    }

    private fun openBanner(controller: String) {
        val navigation = findNavigation()
        // Unknown controller values are ignored, and every branch does nothing when no navigation
        // is found.
        when (controller) {
            "notify" -> {
                navigation?.replaceFragment(NotificationDashBoardFragment.newInstance())
            }

            "support" -> {
                val base = navigation?.viewModel
                if (base != null) {
                    // The chat opens only when the support service reports success with the
                    // dialog, users and messages.
                    OpenSupportService.start(base, object : OpenSupportService.SupportChatListener {
                        override fun onSuccess(
                            chat: Dialog?,
                            usersList: ArrayList<ChatUser>,
                            messages: ArrayList<Message>
                        ) {
                            replaceFragment(
                                ChatWrapper.newInstance(chat, usersList, messages)
                            )
                        }
                    })
                }
            }

            "schedules", "schedule" -> {
                navigation?.changeFragment(R.id.nav_schedule)
            }

            "mailing" -> {
                navigation?.replaceFragment(MassMailingContainer.newInstance())
            }

            "info" -> {
                navigation?.replaceFragment(UserFragment.newInstance())
            }

            "salary" -> {
                navigation?.replaceFragment(SalaryContainer.newInstance())
            }

            "propertiesOfOnlineRecord" -> {
                navigation?.replaceFragment(CheckOnlineEntryFragment())
            }
        }
    }

    private fun detectNeedRateDialog() {
        val daysFromLastShow = Preferences.getInstance().daysFromLastShow
        // First branch: when isFirstLaunch is false, at least 3 days since the last show and 10 or
        // more launches, e.g. 5 days and 12 launches, the flag is set before showing. Otherwise
        // the dialog repeats after 30 days for users with no review.
        if (!Preferences.getInstance().isFirstLaunch && daysFromLastShow >= 3 && Preferences.getInstance().launchTimes >= 10) {
            Preferences.getInstance().setUserFirstLaunch(true)
            showAppRateDialog()
        } else if (daysFromLastShow >= 30 && Preferences.getInstance().isUserNoReview) {
            // show again if the user has not left a review
            showAppRateDialog()
        }
    }

    private fun showAppRateDialog() {
        // Result handling can arrive after destruction; showing a dialog then would fail, so it
        // returns.
        if (isDestroyed) return
        val manager: FragmentManager = supportFragmentManager
        AddReviewDialog().show(manager, "AddReviewDialog")
    }

    override fun addCreatedProject(project: Project, wasPromo: Boolean) {
        // Menu caches are reset before the view model adds the project, matching the reset done on
        // project selection.
        clearMenuData()
        viewModel.sendIntent(MainIntent.AddCreatedProject(project, wasPromo))
    }

    override fun onStart() {
        super.onStart()

        AppForegroundService.start()
        // Badges reload only for an authenticated user whose app reports coming back from the
        // background.
        val user = Preferences.getInstance().isUserAuthenticated
        if (user) {
            val app = application as App
            val isOnForeground = app.fromBackground()
            if (isOnForeground) {
                viewModel.sendIntent(MainIntent.LoadBadges)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reports each new launch intent, complementing the fresh-launch report in onCreate.
        AppMetrica.reportAppOpen(intent)
    }

    override fun openAppointment(activity: Activity, args: Bundle?, entryMode: Int) {
        Business.startEntry(activity, args, entryMode)
    }

    override fun openChat(args: Bundle?) {
        replaceFragment(ChatWrapper.newInstance(args))
    }

    override fun onReloadView() {
        // Retries startup the same way onCreate does, still taking account of a push payload that
        // was not yet removed.
        val fromPush = intent.hasExtra("PUSH_DATA")
        viewModel.sendIntent(MainIntent.StartApp(fromPush))
    }

    override fun onGetNewDns() {

    }
}
