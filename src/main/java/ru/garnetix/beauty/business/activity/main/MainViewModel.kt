/*
 * Turns each MainIntent into background work that calls the repository through safeApiCall, writes
 * Preferences and the local project store, updates MainState and drives the root activity's
 * fragments and dialogs on the UI thread. Startup runs StartApp, which fetches and stores the
 * project list and then queues history, notification, token and badge intents, adding NewProject
 * when the list is empty. Choosing a project goes through selectProject, which records the checked
 * project id, updates state and chains LoadWorkers and LoadStatic. LoadWorkers then shows
 * NavigationFragment and loads badges, banners, notifications and sometimes history. Push payloads
 * arrive through openPush and PostSilentPush, are keyed by "t" and "p", and route to badge
 * reloads, project reloads, removal or forced selection. MainState.projects and
 * Preferences.checkedProjectID are shared by nearly every handler.
 */
package ru.garnetix.beauty.business.activity.main

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException
import ru.garnetix.beauty.business.Business
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.DrawerActivity
import ru.garnetix.beauty.business.activity.main.mvi.MainIntent
import ru.garnetix.beauty.business.activity.main.mvi.MainState
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.dialog.OneButtonDialog
import ru.garnetix.beauty.business.common.base.findNavigation
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.base.push.PushFactory
import ru.garnetix.beauty.business.common.base.push.message.Push
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.core.error.createFromResponse
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.HistoryVersionsRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ManualRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordInfoRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.EntryResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.HistoryVersionsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ManualNotificationsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ProjectsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkersResponse
import ru.garnetix.beauty.business.common.entity.HistoryVersion
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.banner.Banner
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.screen.banner.FullBannerDialog
import ru.garnetix.beauty.business.common.screen.banner.ShortBannerDialog
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.AppConstants
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.feature_chat.ChatWrapper
import ru.garnetix.beauty.business.feature_company_create.CreateProjectContainer
import ru.garnetix.beauty.business.feature_drawer.update.UpdateVersionDialog
import ru.garnetix.beauty.business.feature_manual_sending.ManualBottomDialog
import ru.garnetix.beauty.business.feature_reviews.ReviewsContainer
import ru.garnetix.beauty.business.module.NavigationFragment

class MainViewModel : BaseMVIViewModel<MainState, MainIntent>() {

    /**
     * One factory instance builds Push objects from JSON for openPush, for the snack click in
     * processSilentPush and for forwarding pushes to the current NavigationFragment.
     */
    private val pushFactory = PushFactory()

    override fun getInitialState(): MainState = MainState()


    /**
     * Each intent starts its own coroutine on Dispatchers.IO, so intents sent back to back can run
     * at the same time and finish in any order. Handlers that touch views wrap those steps in
     * runOnUi.
     */
    override fun processIntents(intent: MainIntent) {

        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is MainIntent.StartApp -> processStartApp(intent.isPush)
                is MainIntent.GetProjectsFromDB -> processIntentFromDB()
                is MainIntent.LoadProjects -> processLoadProjects()
                // LoadBanners, DeviceSend and LoadBadges are matched by equality, not by an is
                // check, so each is a single object with no fields.
                MainIntent.LoadBanners -> processLoadBanners()
                MainIntent.DeviceSend -> processSendToken()
                is MainIntent.LoadHistory -> processLoadHistory()
                is MainIntent.CheckNotifications -> processCheckNotifications(
                    intent.forcedSending,
                    intent.start,
                    intent.end
                )
                is MainIntent.LoadWorkers -> processWorkers(intent.project, intent.pushArgs)
                MainIntent.LoadBadges -> processLoadBadges()
                is MainIntent.UpdateProfile -> processUpdateProfile(intent.projectId)
                is MainIntent.NewProject -> processCreateProject()
                is MainIntent.AddCreatedProject -> processCreatedProject(
                    intent.project,
                    intent.wasPromo
                )
                is MainIntent.RemoveProject -> processRemoveProject(intent.projectId)
                is MainIntent.SelectProjectByPosition -> processSelectProjectPosition(
                    intent.position,
                    intent.forcedSelection
                )
                is MainIntent.SelectProjectById -> processSelectProjectId(
                    intent.project,
                    intent.forcedSelection,
                    intent.pushArgs
                )
                is MainIntent.PostSilentPush -> processSilentPush(intent.json, intent.message)
                is MainIntent.ApplyPushArgsFromSnack -> processSnackPushAction(
                    intent.project,
                    intent.push
                )
                is MainIntent.OpenAppointment -> openAppointment(intent.args)
                is MainIntent.OpenReviews -> openReviews()
                is MainIntent.OpenChat -> openChat(intent.args)
                is MainIntent.LoadStatic -> processLoadStatic()
                is MainIntent.OpenLink -> processOpenLink(intent.link)
            }
        }
    }

    /**
     * A null link is ignored; otherwise the root is cast to BaseActivity and the link opens
     * through GoogleTabsUtils.
     */
    private fun processOpenLink(link: String?) = link?.let { GoogleTabsUtils.openGoogleTabs(getRoot() as BaseActivity, it) }

    /**
     * Sent after every selection in selectProject; the returned data replaces whatever GlobalScope
     * held, and failures go to the base onError.
     */
    private fun processLoadStatic() = safeApiCall(
            call = { repository.apiGetProjectStatic() },
            onSuccess = { GlobalScope.setStatic(it.data) },
            onError = { onError(it) }
    )

    /**
     * args may be null and are passed to ChatWrapper unchanged; the chat fragment replaces the
     * current one.
     */
    private fun openChat(args: Bundle?) = runOnUi { getRoot()?.replaceFragment(ChatWrapper.newInstance(args)) }

    private fun openReviews() = runOnUi {
        getRoot()?.replaceFragment(ReviewsContainer.newInstance())
    }


    /**
     * Reads the push arguments with Bundle getters, so a missing "entry_id" or "old_worker_id"
     * becomes 0 and a missing "old_date" becomes null before the request is built.
     */
    private suspend fun openAppointment(args: Bundle) {
        val entryId = args.getLong("entry_id")
        val workerId = args.getInt("old_worker_id")
        val date = args.getString("old_date")

        // Failures are dropped: onError does nothing, so no screen opens when the entry cannot be
        // loaded.
        safeApiCall(call = { apiGetEntry(entryId, workerId, date) },
                onSuccess = {
                    runOnUi {


                        (it.data as EntryResponse.Data).entry?.let {
                            // The worker is looked up in the already loaded GlobalScope.workers by
                            // the entry's workerId and is null when that list has no match.
                            val bundle = Bundle().apply {
                                val worker = GlobalScope.workers.find { w -> w.id == it.workerId }
                                putParcelable("worker", worker)
                                putParcelable("entry", it)

                            }
                            // Reserved entries open with request code 333, all others with 222.
                            Business.startEntry(getRoot() as BaseActivity?, bundle, if (it.isReserved) 333 else 222)
                        }
                    }
                },
                onError = {}
        )

    }

    /**
     * The server list replaces the local store outright: deleteAllProjects runs before insertAll,
     * so 5 stored projects and 3 returned ones leave exactly those 3. State is updated in a new
     * viewModelScope coroutine.
     */
    private fun processLoadProjects() {
        safeApiCall(call = { fetchProjects() },
                onSuccess = { response ->
                    Repository.getInstance().deleteAllProjects()
                    Repository.getInstance().insertAll(response.data)
                    viewModelScope.launch { updateState { copy(projects = response.data) } }
                },
                onError = {
                    if (it is HttpException) {
                        // Only HTTP failures are inspected; other exceptions are ignored here.
                        val error = it.createFromResponse()
                        // Status 401 or error code "666" logs the user out; any other HTTP error
                        // leaves the screen as it is.
                        if (error.httpCode == 401 || error.code == "666") {
                            getRoot()?.logout()
                        }
                    }
                })
    }

    /**
     * Public entry point for a push payload; only the "p" key and the payload passed to the
     * factory influence the result.
     */
    fun openPush(json: JSON) {
        val type = json.getString("t")
        val pushProjectId = json.getInt("p")

        var project: Project? = null

        state.value?.let {
            // The project is searched only in the current state list, so it stays null when
            // projects are not loaded yet or do not contain the id.
            project = it.projects?.find { o -> pushProjectId != null && o.id == pushProjectId }
        }

        // The push project becomes the checked one even if it is not in the list; the !! throws a
        // NullPointerException when the payload has no "p".
        Preferences.getInstance().setCheckedProjectId(pushProjectId!!)

        // Selection is forced and carries push.args only when both the factory builds a Push and
        // the project was found; otherwise nothing more happens.
        pushFactory.createPush(json)?.let { push ->

            project?.let { p -> sendIntent(MainIntent.SelectProjectById(p, true, push.args)) }
        }
    }

    private suspend fun processSnackPushAction(project: Project, push: Push) {
        // currentPage comes from the NavigationFragment's viewModel and is null when no such
        // fragment is found.
        val fragment = (getRoot() as DrawerActivity?)?.findNavigation() as NavigationFragment?

        val currentMainFragmentNavigation: Int? = fragment?.viewModel?.currentPage

        // If the push targets the project already checked, navigation happens inside the current
        // screen; otherwise the project is reselected with the push args so LoadWorkers hands them
        // to the new NavigationFragment as startArgs.
        if (Preferences.getInstance().checkedProjectID == project.id) {

            // For a review push the navigation fragment is told to switch with TO_REVIEWS and
            // NAVIG_RC_OPEN_CONTROL, then the reviews screen is opened.
            if (PushFactory.isReview(push.type)) {
                runOnUi {
                    fragment?.onActivityResult(MainActivity.TO_REVIEWS, AppConstants.NAVIG_RC_OPEN_CONTROL, push.params)
                }
                sendIntent(MainIntent.OpenReviews)

            }
            if (PushFactory.isEntry(push.type)) {
                // The journal switch is skipped when the current page is already nav_book; the
                // appointment is opened in both cases.
                if (currentMainFragmentNavigation == null || currentMainFragmentNavigation != R.id.nav_book) runOnUi {
                    fragment?.onActivityResult(MainActivity.TO_JOURNAL, AppConstants.NAVIG_RC_OPEN_BOOK, push.params)
                }
                sendIntent(MainIntent.OpenAppointment(push.args))
            }
        } else {
            if (PushFactory.isReview(push.type)) {
                // Review and entry pushes for another project both keep the state unchanged ({
                // this }) and force selection of that project with the push args.
                updateStateAndExecuteIntent({ this }, MainIntent.SelectProjectById(project, forcedSelection = true, pushArgs = push.args))

            }
            if (PushFactory.isEntry(push.type)) {
                updateStateAndExecuteIntents({ this }, MainIntent.SelectProjectById(project, forcedSelection = true, pushArgs = push.args))

            }
        }

    }

    /**
     * Badges are requested only for an authenticated user; otherwise the intent does nothing.
     */
    private fun processLoadBadges() {
        if (Preferences.getInstance().isUserAuthenticated) {
            App.loadBadges()
        }
    }

    private suspend fun processSilentPush(json: JSON, message: String?) {
        // May be null; it is later compared with the checked project id and used to find the snack
        // target.
        val pushProjectId = json.getInt("p")
        // Without a "t" value the push is dropped entirely: no snack, no routing and no
        // forwarding.
        val type = json.getString("t") ?: return

        when (type) {
            "ir", "rvn", "msg" -> sendIntent(MainIntent.LoadBadges)
            "ip" -> sendIntent(MainIntent.LoadProjects(needSelectProject = false))
            "ob" -> {
                // For "ob" only the checked project resets onlineStatusTimer to -1; pushes for
                // other projects are ignored.
                json.getInt("p")?.let {
                    if (it == Preferences.getInstance().checkedProjectID) {
                        Repository.getInstance().onlineStatusTimer = -1
                    }
                }
            }
            "up" -> json.getInt("p")?.let {
                if (it == Preferences.getInstance().checkedProjectID) {
                    // For "up" on the checked project the list is reloaded and position 0 is
                    // force-selected; pushes for other projects change nothing.
                    updateStateAndExecuteIntents({ this }, MainIntent.LoadProjects(needSelectProject = false), MainIntent.SelectProjectByPosition(0, true))
                }

            }

            "dp" -> sendIntent(MainIntent.RemoveProject(json.getInt("p")!!))
        }

        //Показ сообщения для запускающих пушей
        if (PushFactory.isNeedSnack(type) && !message.isNullOrEmpty()) {
            // The snack click rebuilds the Push, clears the back stack and then performs the same
            // project-aware navigation as processSnackPushAction.
            getRoot()?.showSnack(message, App.getStr(R.string.go_to_entry), View.OnClickListener {
                pushFactory.createPush(json)?.let { push ->
                    (getRoot() as DrawerActivity?)?.clearBackStack()
                    // The target project is taken from state at click time; if it is missing, only
                    // the back stack has been cleared.
                    state.value?.projects?.find { p -> p.id == pushProjectId }?.let {
                        viewModelScope.launch { processSnackPushAction(it, push) }
                    }
                }
            })
        }

        //Если текущий проект = пушу, то что-то делаем еще
        if (pushProjectId == Preferences.getInstance().checkedProjectID) {
            (getRoot() as DrawerActivity?)?.findNavigation()?.let {
                // A push for the checked project is also delivered to the visible
                // NavigationFragment, whether or not the snack was shown.
                pushFactory.createPush(json)?.send(it as NavigationFragment)

            }
        }
    }

    /**
     * Defaults allow selection without forcing and without push args; all work is in
     * selectProject.
     */
    private suspend fun processSelectProjectId(project: Project, forcedSelection: Boolean = false, pushArgs: Bundle? = null) = selectProject(project, forcedSelection, pushArgs)


    /**
     * getOrNull makes an out-of-range position do nothing: position 0 on an empty list selects
     * nothing. Push args are never passed on this path.
     */
    private suspend fun processSelectProjectPosition(position: Int, forcedSelection: Boolean) = state.value?.projects?.getOrNull(position)?.let { processSelectProjectId(it, forcedSelection) }

    /**
     * wasCreated and wasPromo are stored before selection because processWorkers reads them to
     * build NavigationFragment.
     */
    private suspend fun processCreatedProject(project: Project, wasPromo: Boolean) = updateStateAndExecuteIntent({
        copy(wasPromo = wasPromo, wasCreated = true)
    },
            intent = MainIntent.SelectProjectById(project)
    )

    /**
     * The id is widened to Long for the local store before the state list is filtered.
     */
    private suspend fun processRemoveProject(projectId: Int) {
        Repository.getInstance().deleteProjectById(projectId.toLong())

        // Both arguments read state before the update runs. Removing 5 from [5, 7] leaves [7] and
        // selects position 0, project 7; removing the only project leads to NewProject.
        updateStateAndExecuteIntent(
                { copy(projects = state.value?.projects?.filterNot { it.id == projectId }?.let { ArrayList(it) } ?: emptyList()) },
                if (state.value?.projects?.filterNot { it.id == projectId }?.isEmpty() == true) MainIntent.NewProject else MainIntent.SelectProjectByPosition(0))
    }

    /**
     * The progress dialog shown here is hidden in both the success and the error branch.
     */
    private fun processWorkers(project: Project, pushArgs: Bundle? = null) {
        runOnUi { showProgressDialog() }

        safeApiCall(call = { loadWorkers() },
                onSuccess = {
                    runOnUi {
                        // Marks the API as fetched before the new NavigationFragment is shown.
                        Api.setFetched(true)
                        hideProgressDialog()
                        // The fragment gets the wasCreated and wasPromo flags and the push args as
                        // startArgs and replaces the current screen without a back stack entry.
                        val topFragment = NavigationFragment.newInstance(state.value?.wasCreated == true, state.value?.wasPromo == true)
                        topFragment.startArgs = pushArgs
                        getRoot()?.replaceFragmentWithoutStack(topFragment)
                    }
                    viewModelScope.launch {
                        // Follow-up loads run in a new coroutine after the screen switch: badges,
                        // then banners subject to their 2-hour cache.
                        processLoadBadges()
                        processLoadBanners()

                        // Push args supply the date range; without a push both dates are null.
                        processCheckNotifications(forcedSending = false, startDate = pushArgs?.getString("old_date"),
                                endDate = pushArgs?.getString("new_date"))
                        // History is checked only when the push args contain a "type" key.
                        if (pushArgs?.containsKey("type") == true) {
                            processLoadHistory()
                        }

                    }
                },
                onError = {
                    runOnUi { hideProgressDialog() }
                    if (it is HttpException) {
                        // Same logout rule as processLoadProjects; other errors only hide the
                        // progress dialog.
                        val error = it.createFromResponse()
                        if (error.httpCode == 401 || error.code == "666") {
                            getRoot()?.logout()
                        }
                    }
                })
    }

    private suspend fun selectProject(project: Project, forcedSelection: Boolean, pushArgs: Bundle? = null) {
        // The previous id is read before it is overwritten because the banner reset below depends
        // on whether the project really changed.
        val previousProjectId = Preferences.getInstance().checkedProjectID
        // The checked id is written even when the rest of the method is skipped, so reselecting
        // the same project without force only touches Preferences.
        Preferences.getInstance().setCheckedProjectId(project.id)

        // Work proceeds when nothing is selected, a different project is chosen, or
        // forcedSelection is true.
        if ((state.value?.selectedProject == null || state.value?.selectedProject?.id != project.id) || forcedSelection) {
            FirebaseCrashlytics.getInstance().setCustomKey("project_id", project.id)
            //Сбрасываем время хранения баннеров, если проект изменился
            if (previousProjectId != project.id) {
                // Zero time and empty banners make the cache check in processLoadBanners fail, so
                // the next call fetches banners for the new project.
                Preferences.getInstance().lastBannersRequestTime = 0
                Preferences.getInstance().setBanners("")
            }

            // The selected project is applied to state first, then LoadWorkers builds the screen
            // and LoadStatic refreshes GlobalScope data.
            updateStateAndExecuteIntents(
                    { selectProjectState(this, project) },
                    MainIntent.LoadWorkers(project, pushArgs),
                    MainIntent.LoadStatic
            )
        }
    }

    /**
     * The device token is sent only when the stored currentVersion differs from 441; otherwise the
     * intent does nothing.
     */
    private fun processSendToken() {
        //Если версия не совпадает, то шлем на сервер, может там изменилось что-то
        if (441 != Preferences.getInstance().currentVersion) {
            App.sendDeviceToken()
        }
    }

    private fun processLoadBanners() {
        // Cached banners are reused for two hours: with last request time T, a call at T +
        // 7,200,000 ms returns early and one at T + 7,200,001 ms fetches. An empty banner list
        // always fetches.
        if (Preferences.getInstance().banners.isNotEmpty() && System.currentTimeMillis() <= Preferences.getInstance().lastBannersRequestTime + DateUtils.HOUR_IN_MILLIS * 2) {
            return
        }

        // Errors are ignored, so the stored time is not updated and the next call retries.
        safeApiCall(call = repository::apiBanners,
                onSuccess = {
                    Preferences.getInstance().lastBannersRequestTime = System.currentTimeMillis()
                    Preferences.getInstance().setBanners(Gson().toJson(it.data.banners))
                    it.data.banners?.find { it.position == "appointments" }?.apply {
                        // Only the "appointments" banner is stamped and shown, and only when its
                        // showBanner flag is set.
                        if (!showBanner) {
                            return@apply
                        }

                        //Пишем время показа
                        val banners = Preferences.getInstance().banners!!
                        // The show time is stamped on this banner and on the stored banner whose
                        // position and id both match.
                        timeShowed = System.currentTimeMillis()
                        // The banners are read back from Preferences just after being saved, so
                        // the stamp is applied to the stored copy with the same position and id.
                        banners.find { it.position == "appointments" && it.id == id }?.timeShowed = timeShowed
                        Preferences.getInstance().setBanners(Gson().toJson(banners))

                        // Dialogs must be shown on the UI thread, so the banner is shown inside
                        // runOnUi.
                        runOnUi {
                            this@MainViewModel.showBanner(this)
                        }
                    }

                    //Если там пришли баннеры, на другие экраны (отзыв, рекламу и тд)
                    Preferences.getInstance().setBanners(Gson().toJson(it.data.banners))
                },
                onError = {
                    //Ничего не делаем, если приходит ошибка посреди приложения.
                })
    }

    /**
     * Unforced checks stop early once manual sending is disabled; forced ones always query the
     * server.
     */
    private fun processCheckNotifications(forcedSending: Boolean, startDate: String?, endDate: String?) {
        //Если не надо, выходим.
        if (!Repository.getInstance().isManualSendingEnabled && !forcedSending) return

        if (forcedSending) {
            // The progress dialog is shown only for forced checks, while both outcomes hide it
            // unconditionally.
            runOnUi { getRoot()?.showProgressDialog() }
        }

        safeApiCall(call = { apiListAvailableNotifications(forcedSending, startDate, endDate) },
                onSuccess = { response ->
                    runOnUi { getRoot()?.hideProgressDialog() }
                    val activity = (getRoot() as BaseActivity?)
                    if ((response.data.stats?.messageCount ?: 0) > 0) {
                        // With a message count above zero (missing stats count as zero), an
                        // existing ManualBottomDialog found by tag is refreshed via onResume
                        // instead of being shown again.
                        activity?.findFragmentByTag(ManualBottomDialog::class.java.simpleName).let {
                            if (it == null) {
                                activity?.supportFragmentManager?.let { manager ->
                                    ManualBottomDialog.newInstance(response.data, forcedSending)
                                            .showNow(manager, ManualBottomDialog::class.java.simpleName)
                                }
                            } else {
                                it.onResume()
                            }
                        }
                    }
                },
                onError = {
                    runOnUi { getRoot()?.hideProgressDialog() }
                    val error = getApiError(it)
                    if (error.isError) {
                        // Code "403" turns manual sending off, so later unforced checks return at
                        // the first line.
                        if (error.code == "403") {
                            Repository.getInstance().setManualSendingEnabled(false)
                        }

                        //Показываем тост только, если сказали, что отправили вручную
                        if (forcedSending) {
                            // Error text is shown only for forced checks; background checks fail
                            // silently.
                            runOnUi { App.showToast(error.message) }
                        }
                    }
                })
    }

    /**
     * With existing projects the create screen goes on the back stack with drawer_state false;
     * with none it replaces the screen without a stack entry and drawer_state true.
     */
    private fun processCreateProject() = runOnUi {
        val isTop = state.value?.projects?.isNotEmpty() == true
        if (isTop) {
            getRoot()?.replaceFragment(CreateProjectContainer.newInstance(Bundle().apply { putBoolean("drawer_state", false) }))
        } else {
            getRoot()?.replaceFragmentWithoutStack(CreateProjectContainer.newInstance(Bundle().apply { putBoolean("drawer_state", true) }))
        }
    }

    /**
     * The id only gates the reload: an id not in the current list does nothing, a known one
     * reloads every project.
     */
    private suspend fun processUpdateProfile(projectId: Int) {
        state.value?.projects?.find { it.id == projectId }?.let {
            updateStateAndExecuteIntent({ this }, MainIntent.LoadProjects(needSelectProject = false))
        }
    }

    private fun processLoadHistory() {
        // The request values are fixed; the first element of the returned list is then treated as
        // the newest version.
        val request = HistoryVersionsRequest(20, 0, "441")
        safeApiCall(call = { historyVersions(request) },
                onSuccess = {

                    //Пишем, что есть обновление
                    Repository.getInstance().setNeedUpdateVersion(it.data?.list?.isNotEmpty() == true && 441 < (it.data?.list?.firstOrNull()?.version
                            ?: 0))

                    //Получаем последнюю версию
                    val historyVersion = it.data?.list?.firstOrNull()

                    //Проверяем версию на null и заполненность
                    if (historyVersion?.hasInfo == true) {

                        //Проверяем является ли крит. обновлением
                        if (historyVersion.critical) {
                            // Critical updates are shown regardless of earlier dismissals.
                            showUpdateDialog(true, historyVersion)
                        } else {
                            //Если диалог не показан этой версии и она больше текущей, то показываем
                            if (!Repository.getInstance().isUpdateDialogShown || Repository.getInstance().lastVersionOfClosedBanner < historyVersion.version) {
                                // Example: newest 450, last closed banner 445, dialog shown
                                // before: 445 < 450 and 441 < 450, so the dialog appears.
                                if (441 < historyVersion.version) {
                                    showUpdateDialog(false, historyVersion)
                                }
                            }
                        }
                    }
                },
                onError = {
                    //Ничего не делаем при проблеме на сервере. Просто не показываем ему
                })
    }

    /**
     * The first-launch flag is set before the request, so it is set even when loading fails.
     */
    private fun processStartApp(startFromPush: Boolean) {
        repository.setAppFirstTimeLaunched()
        safeApiCall(call = { fetchProjectsAtStart() },
                onSuccess = {
                    viewModelScope.launch { processStartAppWork(startFromPush, it) }
                },
                onError = {
                    if (it is HttpException) {
                        // 401 or "666" logs out, other HTTP errors show the error view, and
                        // non-HTTP failures are ignored.
                        val error = it.createFromResponse()
                        if (error.httpCode == 401 || error.code == "666") {
                            getRoot()?.logout()
                        } else {
                            getRoot()?.showErrorView()
                        }
                    }
                }
        )
    }

    /**
     * Leaves state unchanged and only queues LoadHistory and CheckNotifications with default
     * arguments; no project list is read here.
     */
    private suspend fun processIntentFromDB() {
        updateStateAndExecuteIntents({ this },
                MainIntent.LoadHistory,
                MainIntent.CheckNotifications()
        )
    }

    /**
     * Sends the stored currentVersion with the project request.
     */
    private suspend fun fetchProjects(): Result<ProjectsResponse> {
        return Repository.instance.apiGetProjects(
            Preferences.getInstance().currentVersion,
        )
    }

    /**
     * Same request as fetchProjects, used by processStartApp.
     */
    private suspend fun fetchProjectsAtStart(): Result<ProjectsResponse> {
        return Repository.instance.apiGetProjects(
            Preferences.getInstance().currentVersion,
        )
    }

    private suspend fun processStartAppWork(push: Boolean, response: ProjectsResponse) {
        if (push) {
            AnalyticsHelper.sendEvent("push_opened")
        }
        // The server list replaces the local store, and the first project becomes the checked one,
        // overwriting any earlier choice.
        Repository.getInstance().deleteAllProjects()
        Repository.getInstance().insertAll(response.data)
        if (response.data.isNotEmpty()) {
            Preferences.getInstance().setCheckedProjectId(response.data[0].id)
        }
        // When started from a push, only the project list is put into state and no follow-up
        // intents are queued.
        if (push) {
            updateState {
                copy(projects = response.data)
            }
        } else {
            // A normal start queues four follow-up intents, which run in the listed order after
            // the state update.
            var intents = arrayOf(
                    MainIntent.LoadHistory,
                    MainIntent.CheckNotifications(),
                    MainIntent.DeviceSend,
                    MainIntent.LoadBadges
            )

            // Without any project the user is led to create one
            if (response.data.isEmpty()) {
                // An empty project list adds NewProject as a fifth intent, leading the user to the
                // create screen.
                intents += MainIntent.NewProject
            }
            updateStateAndExecuteIntents({
                copy(projects = response.data)
            }, *intents)
        }
    }

    /**
     * Always asks the repository for workers with the argument 2.
     */
    private suspend fun loadWorkers(): Result<WorkersResponse> {
        return Repository.getInstance().apiLoadWorkers(2)
    }

    /**
     * The old worker id and date come from the push args and are passed on unchanged, null date
     * included.
     */
    private suspend fun apiGetEntry(entryId: Long, oldWorkerId: Int, oldDate: String?): Result<EntryResponse> {
        val request = RecordInfoRequest(entryId, oldWorkerId, oldDate)

        return Repository.getInstance().apiLoadRecordInfo(request)
    }

    /**
     * Forced flag and optional date range go into one ManualRequest.
     */
    private suspend fun apiListAvailableNotifications(forcedSending: Boolean, start: String?, end: String?): Result<ManualNotificationsResponse> {
        val request = ManualRequest(
            forcedSending,
            start,
            end
        )

        return Repository.getInstance().apiLoadManualQueue(request)
    }

    private suspend fun historyVersions(historyRequest: HistoryVersionsRequest): Result<HistoryVersionsResponse> {
        return Repository.getInstance().getHistoryVersions(historyRequest)
    }

    /**
     * Does nothing once the root activity is destroyed; called from processLoadBanners on the UI
     * thread.
     */
    internal fun showBanner(banner: Banner) {
        val context = (getRoot() as BaseActivity?)

        if (context?.isDestroyed == true) {
            return
        }

        //Если диалог баннера уже открыт, обновляем его, иначе показываем новый
        (context?.findFragmentByTag(if (banner.isFull) FullBannerDialog::class.java.simpleName else ShortBannerDialog::class.java.simpleName))
                .let {
                    // An already open dialog of the same kind, found by class-name tag, is
                    // refreshed via onResume instead of being shown a second time.
                    if (it == null) {
                        if (banner.isFull) {
                            context?.supportFragmentManager?.let { manager -> FullBannerDialog.newInstance(banner).show(manager) }
                        } else {
                            context?.supportFragmentManager?.let { manager -> ShortBannerDialog.newInstance(banner).show(manager) }
                        }
                    } else {
                        it.onResume()
                    }
                }
    }

    /**
     * Critical updates use OneButtonDialog, which cannot be dismissed by touching outside and
     * whose button opens the store through the activity cast to DrawerImpl; others use
     * UpdateVersionDialog with the version data.
     */
    private fun showUpdateDialog(critical: Boolean, historyVersion: HistoryVersion) {
        val activity = (getRoot() as BaseActivity?)
        if (critical) {
            activity?.supportFragmentManager?.let {
                OneButtonDialog.Builder()
                        .title(App.getStr(R.string.critical_update_available))
                        .description(App.getStr(R.string.description_update_available))
                        .btnText(App.getStr(R.string.update_now))
                        .btnAction { (activity as DrawerImpl).openStore() }
                        .isCanceledOnTouchOutside(false)
                        .build().show(it, OneButtonDialog::class.java.simpleName)
            }
        } else {
            activity?.supportFragmentManager?.let {
                UpdateVersionDialog.newInstance(historyVersion).show(it)
            }
        }
    }
}
