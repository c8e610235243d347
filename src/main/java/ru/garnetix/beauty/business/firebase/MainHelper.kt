/*
 * Runs the hosting activity's startup and recurring prompts: a version-history check, polling of a
 * manual-sending queue, project loading, banner fetching with one auto-shown banner, and the
 * decision to ask for a review. Each network task goes through the activity's safeApiCall with a
 * request lambda, a success lambda and a failure lambda. Results are written into the
 * RepositoryImpl and Preferences singletons, which these methods also read back to decide what to
 * show. Building the helper starts the version check at once; the other entry points are called by
 * the owner. Because context is nullable, calls made through it are skipped when no activity is
 * attached.
 */
package ru.garnetix.beauty.business.firebase

import android.content.Intent
import android.net.Uri

import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import retrofit2.HttpException

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.dialog.OneButtonDialog
import ru.garnetix.beauty.business.common.core.error.createFromResponse
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.appservices.SendDeviceTokenService
import ru.garnetix.beauty.business.common.entity.HistoryVersion
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.common.data.network.entity.request.HistoryVersionsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ManualRequest
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.screen.banner.FullBannerDialog
import ru.garnetix.beauty.business.common.screen.banner.ShortBannerDialog
import ru.garnetix.beauty.business.feature_drawer.update.UpdateVersionDialog
import ru.garnetix.beauty.business.feature_manual_sending.ManualBottomDialog
import ru.garnetix.beauty.business.module.rate.AddReviewDialog

class MainHelper(val context: BeautyActivity?) {

    init {
        loadHistoryVersion()
    }

    private fun loadHistoryVersion() {
        // A configuration change skips the request, so recreating the activity does not refetch
        // history or show the update dialog again; the flag is cleared below either way, so only
        // the first construction after the change is skipped.
        if (!(Preferences.getInstance().isConfigurationChanged)) {
            val request = HistoryVersionsRequest(20, 0, "406")
            // Catches only exceptions thrown while the call is being started; what happens to
            // later failures is left to safeApiCall's third lambda, which does nothing here.
            try {
                context?.safeApiCall(
                    { RepositoryImpl.getInstance().getHistoryVersions(request) },
                    {
                        // The response can arrive after the activity is gone, and nothing below
                        // may touch a destroyed activity.
                        if (context.isDestroyed) return@safeApiCall

                        // True only for a non-empty list whose first entry's version exceeds 406,
                        // the value init stores as currentVersion. For example, 407 gives true,
                        // while 406 or an empty list gives false; a missing first entry counts as
                        // 0.
                        RepositoryImpl.getInstance().setNeedUpdateVersion(
                            !it.data.list.isNullOrEmpty() && 406 < (it.data.list?.firstOrNull()?.version
                                ?: 0)
                        )

                        if (!it.data.list.isNullOrEmpty()) {
                            // Only the first entry of the list decides whether an update dialog
                            // appears.
                            it.data.list?.firstOrNull()?.let { detectNeedUpdateDialog(it) }
                        }
                    },
                    { /*network exception not handled*/ }
                )
            } catch (e: Exception) {
            }
        }

        Preferences.getInstance().isConfigurationChanged = false
    }

    /**
     * Does nothing while manual sending is disabled, unless forced. A forced call shows a progress
     * dialog and reports errors as toasts. start and end are passed through unchanged in the
     * request.
     */
    fun checkNotifications(forcedSending: Boolean = false, start: String? = null, end: String? = null) {
        if (!RepositoryImpl.getInstance().isManualSendingEnabled && !forcedSending) return
        if (forcedSending) context?.showProgressDialog()

        GlobalScope.launch(Dispatchers.Main){
            delay(1000)

            context?.safeApiCall(
                { RepositoryImpl.getInstance().apiLoadManualQueue(ManualRequest(forcedSending, start, end)) },
                { response ->
                    context.hideProgressDialog()

                    // The progress dialog has already been hidden for both error and success
                    // responses, but not in the failure lambda.
                    if (response.isError) {
                        // Error code "403" turns manual sending off, so later non-forced calls
                        // stop at the first check until it is enabled again.
                        if (response.error?.code == "403") {
                            RepositoryImpl.getInstance().isManualSendingEnabled = false
                        }

                        if (forcedSending) {
                            context.runOnUiThread {
                                Beauty.showToast(response.error?.message)
                            }
                        }

                        return@safeApiCall
                    }

                    // A missing messageCount counts as 0, so no dialog appears.
                    val pending = response.data.stats?.messageCount ?: 0
                    if (pending > 0) {
                        if (context.isDestroyed) return@safeApiCall
                        // An already attached dialog with this class's simple name as its tag gets
                        // onResume instead of a second instance.
                        val fragment = context.findFragmentByTag(ManualBottomDialog::class.java.simpleName)
                        if (fragment == null)
                            context?.supportFragmentManager?.let { ManualBottomDialog.newInstance(response.data, forcedSending).show(it) }
                        else
                            fragment.onResume()
                    }
                },
                {
                    /*network exception not handled*/
                }
            )
        }
    }

    /**
     * Called only after the received projects have replaced the locally stored ones.
     */
    interface ProjectsLoader {
        fun onProjectsReceived(data: List<Project>)
    }

    fun loadProjects(projectsLoader: ProjectsLoader) {
        context?.safeApiCall(
            {
                RepositoryImpl.getInstance()
                    .apiGetProjects(Preferences.getInstance().currentVersion)
            },
            {
                // An expired token logs out without touching stored projects or calling the
                // loader.
                if (it.tokenExpired) {
                    context.logout()
                    return@safeApiCall
                }
                // The local project store is replaced wholesale. The first received project
                // becomes the checked one, while an empty list keeps the previous
                // checkedProjectId.
                RepositoryImpl.getInstance().deleteAllProjects()
                RepositoryImpl.getInstance().insertAll(it.data)
                if (it.data.isNotEmpty()) {
                    Preferences.getInstance().checkedProjectId = it.data[0].id
                }

                projectsLoader.onProjectsReceived(it.data)
            },
            {throwable ->
                if (throwable is HttpException) {
                    val apiError = createFromResponse(throwable)
                    // Logs out on HTTP 401 or API error code "666"; other failures are ignored.
                    if (apiError.httpCode == 401 || apiError.code == "666") {
                        context.logout()
                    }
                }
            }
        )
    }

    fun loadBanners() {
        GlobalScope.launch(Dispatchers.Main){
            delay(1000)

            context?.safeApiCall(
                { RepositoryImpl.getInstance().apiBanners() },
                { banners ->
                    Preferences.getInstance().lastBannersRequestTime = System.currentTimeMillis()

                    Preferences.getInstance().setBanners(Gson().toJson(banners.data.banners))

                    /*showing ads auto*/
                    banners.data.banners?.let { list ->
                        list.firstOrNull { it.position == "appointments" }?.let { banner ->
                            if (banner.showBanner) {
                                // Stamps the show time onto the stored entry with the same
                                // position and id and saves it before the dialog opens.
                                val arrayList = Preferences.getInstance().banners!!
                                banner.timeShowed = System.currentTimeMillis()
                                arrayList.firstOrNull { it.position == "appointments" && it.id == banner.id }?.timeShowed = banner.timeShowed
                                Preferences.getInstance().setBanners(Gson().toJson(arrayList))
                                showBanner(banner)
                            }
                        }
                    }

                    Preferences.getInstance().setBanners(Gson().toJson(banners.data.banners))
                },
                { /*network exception not handled*/ }
            )
        }
    }

    /**
     * isFull picks the full or short dialog class. If an instance of that class is already
     * attached, it is resumed instead of opened again.
     */
    fun showBanner(banner: Banner) {
        if (context != null && context.isDestroyed) return
        val bannerClass = if (banner.isFull) FullBannerDialog::class.java else ShortBannerDialog::class.java
        val fragment = context?.findFragmentByTag(bannerClass.simpleName)

        if (fragment == null) {
            if (banner.isFull)
                context?.supportFragmentManager?.let { FullBannerDialog.newInstance(banner).show(it) }
            else
                context?.supportFragmentManager?.let { ShortBannerDialog.newInstance(banner).show(it) }
        } else fragment.onResume()
    }

    fun init() {
        // Starts the device-token service whenever the stored currentVersion differs from 406.
        // Storing 406 right after means later calls skip it.
        if (406 != Preferences.getInstance().currentVersion) {
            SendDeviceTokenService.start()
        }

        Preferences.getInstance().currentVersion = 406
        Preferences.getInstance().setLaunchTimes()

        // Loads mobile codes of type 3 into Preferences.countries; failures are deliberately not
        // handled.
        context?.safeApiCall(
            { RepositoryImpl.getInstance().mobileCodeApiCall(type = 3) },
            {
                Preferences.getInstance().countries = it.data.mobileCodes
            },
            { /*no need to handle*/ }
        )
    }

    private fun detectNeedUpdateDialog(historyVersion: HistoryVersion) {
        // Entries without hasInfo never produce a dialog.
        if (historyVersion.hasInfo) {

            if (context != null && context.isDestroyed) return

            // A critical entry always shows the blocking dialog, regardless of its version or
            // earlier dismissals. Otherwise the entry must be newer than 406, and either no dialog
            // has been shown yet or it must be newer than the last closed version. For example,
            // with 407 closed, 408 is shown but 407 is not.
            if (historyVersion.critical) showUpdateDialog(true, historyVersion)

            else if (!RepositoryImpl.getInstance().isUpdateDialogShown ||
                RepositoryImpl.getInstance().lastVersionOfClosedBanner < historyVersion.version
            ) {
                /*check new version of app*/
                if (406 < historyVersion.version) {
                    showUpdateDialog(false, historyVersion)
                }
            }
        }
    }

    /**
     * There are two paths. While isFirstLaunch is false, at least 3 days since the last show and
     * at least 10 launches set the user first-launch flag and show the dialog. Separately, at
     * least 30 days combined with isUserNoReview shows it. For example, 5 days and 12 launches
     * take the first path.
     */
    fun detectNeedRateDialog() {
        val daysFromLastShow = Preferences.getInstance().daysFromLastShow

        if (!Preferences.getInstance().isFirstLaunch) {
            if (daysFromLastShow >= 3 && Preferences.getInstance().launchTimes >= 10) {
                Preferences.getInstance().setUserFirstLaunch(true)
                showAppRateDialog()
                return
            }
        }

        if (daysFromLastShow >= 30 && Preferences.getInstance().isUserNoReview) {
            showAppRateDialog()
        }
    }

    private fun showAppRateDialog() {
        if (context != null && context.isDestroyed) return
        context?.supportFragmentManager?.let {
            AddReviewDialog().show(it, "AddReviewDialog")
        }
    }

    /**
     * The critical dialog cannot be dismissed by touching outside it, and its button opens the
     * store's market details URI through ACTION_VIEW. A non-critical update uses
     * UpdateVersionDialog.
     */
    private fun showUpdateDialog(critical: Boolean, historyVersion: HistoryVersion) {
        if (critical) {
            context?.supportFragmentManager?.let {
                OneButtonDialog.Builder()
                    .title(Beauty.getStr(R.string.critical_update_available))
                    .description(Beauty.getStr(R.string.description_update_available))
                    .btnText(Beauty.getStr(R.string.update_now))
                    .btnAction {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=ru.garnetix.beauty.business")
                            )
                        )
                    }
                    .isCanceledOnTouchOutside(false)
                    .build()
                    .show(it, OneButtonDialog::class.java.simpleName)
            }
        } else {
            context?.supportFragmentManager?.let { UpdateVersionDialog.newInstance(historyVersion).show(it) }
        }
    }

}
