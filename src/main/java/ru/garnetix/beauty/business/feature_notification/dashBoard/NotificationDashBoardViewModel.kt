/*
 * Drives a notification dashboard screen: each intent from the view becomes a state change or a
 * server call, and every result flows back through updateState into an immutable state object.
 * Changing the period (next, previous or picked) writes the new period and then sends InitState.
 * InitState loads the dashboard for that period and, on success, sends LoadMessage to refresh the
 * manual message queue. The closed-banner id list lives in the state and is read on every load, so
 * a closed banner stays hidden across reloads. All loads share loadGeneration, so a late response
 * for an older period cannot overwrite a newer one.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.ManualRequest
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.ActionMode
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardIntent
import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardState

class NotificationDashBoardViewModel : BaseMVIViewModel<NotificationDashBoardState, NotificationDashBoardIntent>() {

    /**
     * Holds the message the user picked; it lives outside the state object, so anything that
     * observes only the state never sees it.
     */
    var providerCurrentMessage = MutableLiveData<ManualMessage>()

    // Counts dashboard loads, so that only the latest one may write its result to the state
    private var loadGeneration = 0

    override fun getInitialState(): NotificationDashBoardState = NotificationDashBoardState()

    /**
     * Each intent runs in its own coroutine, so intents sent in a row may interleave at suspension
     * points.
     */
    override fun processIntents(intent: NotificationDashBoardIntent) {
        viewModelScope.launch {
            when (intent) {
                is NotificationDashBoardIntent.InitState -> initState()
                is NotificationDashBoardIntent.BackClick -> processPrevClick()
                is NotificationDashBoardIntent.NextClick -> processNextClick()
                is NotificationDashBoardIntent.ProcessPeriod -> {
                    processPeriod(intent.period, true)
                }
                is NotificationDashBoardIntent.LoadMessage -> loadNotifications()
                is NotificationDashBoardIntent.OnCancelOneMessage -> {}
                is NotificationDashBoardIntent.LinkAfterHintReceived -> onLinkAfterHintReceived(intent.link)
                is NotificationDashBoardIntent.SetCurrentMessage -> setCurrentMessage(intent.message)
                is NotificationDashBoardIntent.CloseBanner -> closeBanner(intent.index)
                is NotificationDashBoardIntent.OpenWebView -> {
                    view?.openWebView(intent.link)
                }
                is NotificationDashBoardIntent.SetRefresh -> {
                    setRefresh(intent.state)
                }
                is NotificationDashBoardIntent.MarkAsSentManual -> {
                    markAsSentManual(intent.item, intent.chanelId)
                }
            }
        }
    }

    /**
     * A successful dashboard load resets isRefreshing to false on its own, while a failed load
     * leaves it as it was.
     */
    private fun setRefresh(stateRefresh: Boolean) {
        viewModelScope.launch {
            updateState {
                copy(isRefreshing = stateRefresh)
            }
        }
    }

    /**
     * The id is a banner's position in the last server list, as assigned in initState. Closing the
     * banner at position 1 adds 1 to closeBannerListId, which is changed in place and then passed
     * into the copy. Closing the same id again adds nothing.
     */
    private fun closeBanner(id: Int) {
        viewModelScope.launch {
            updateState {
                if (!closeBannerListId.contains(id))
                    closeBannerListId.add(id)
                // Closed banners stay in the list but are hidden
                val result = banners?.mapIndexed { _, banner ->
                    if (closeBannerListId.contains(banner.id)) {
                        banner.copy(showBanner = false)
                    } else {
                        banner
                    }
                }?.let { ArrayList(it) }

                copy(banners = result, closeBannerListId = closeBannerListId)
            }
        }
    }

    /**
     * processIntents runs this in viewModelScope, whose dispatcher is the main thread, so the
     * LiveData value can be set directly instead of posted.
     */
    private fun setCurrentMessage(message: ManualMessage) {
        providerCurrentMessage.value = message
    }

    /**
     * On success the manual queue is fetched again through LoadMessage. On failure the error goes
     * to onError and nothing is reloaded.
     */
    private fun markAsSentManual(item: ManualMessage, chanelId: Int) {
        safeApiCall(
                { repository.apiConfirmManualNotification(item.id, chanelId) },
                { sendIntent(NotificationDashBoardIntent.LoadMessage) },
                { onError(it) }
        )
    }

    /**
     * Polls the state every 200 ms on a background dispatcher until a dashboard load has finished
     * (isLoaded true). It then shows the start screen only if that load found nothing
     * (DATA_EMPTY). If no load ever succeeds, the loop keeps running until viewModelScope is
     * cancelled.
     */
    fun showStartScreen() {
        viewModelScope.launch(Dispatchers.Default) {
            while (state.value?.isLoaded == false || state.value == null) {
                delay(200)
            }
            if (state.value?.actionMode == ActionMode.DATA_EMPTY) {
                updateState {
                    copy(showStartScreen = true)
                }
            }
        }
    }

    private fun initState() {
        viewModelScope.launch {
            // When no period is set yet, this fills in the current week and checks again every 100
            // ms until the state reports a period, so the request below is made for a real period.
            while (state.value?.period == null) {
                updateState {
                    copy(
                            period = CurrentWeekPeriod(Calendar.getInstance()),
                    )
                }
                delay(100)
            }

            if (state.value?.isLoaded == false) {//Показывается только сразу при первом чтении
                view?.showProgressBar()
            }

            // Each call takes a new number. Tapping next twice gives the first load 1 and the
            // second 2. If the first response arrives after the second call has started, 1 != 2
            // and its data is dropped, though the progress bar is still hidden.
            val generation = ++loadGeneration
            safeApiCall(
                call = {
                    val start = state.value?.period?.start ?: ""
                    val end = state.value?.period?.end ?: ""
                    Repository.instance.apiLoadNotificationDashboard2(
                            dateStart = start,
                            dateEnd = end
                    )
                },
                onSuccess = { response ->
                    viewModelScope.launch {
                        if (generation != loadGeneration) return@launch
                        // Writes the loaded data and then sends LoadMessage, so the manual queue
                        // is refreshed after every load whose result is accepted.
                        updateStateAndExecuteIntent(
                                {
                                    val graph = response.data.graph
                                    val statsByType = response.data.statsByType
                                    val channelSettings = response.data.channelSettings
                                    val notificationSettings = response.data.notificationSettings
                                    val links = response.data.links
                                    val bannersTemp = response.data.banners

                                    // Banners are numbered by position, already closed ones are dropped
                                    val banners = bannersTemp?.mapIndexed { index, banner ->
                                        banner.copy(id = index)
                                    }?.filterIndexed { _, banner ->
                                        !closeBannerListId.contains(banner.id)
                                    }?.let { ArrayList(it) }

                                    // The empty mode needs all three counters to be exactly 0. If
                                    // graph, its total, notification settings or channel settings
                                    // is null, the comparison is false and the mode is
                                    // DATA_NOT_EMPTY.
                                    val actionMode = if (
                                            graph?.total?.total == 0 &&
                                            notificationSettings?.settingsSet == 0 &&
                                            channelSettings?.set == 0
                                    ) ActionMode.DATA_EMPTY
                                    else {
                                        ActionMode.DATA_NOT_EMPTY
                                    }

                                    copy(
                                            graph = graph,
                                            statsByType = statsByType,
                                            notificationSettings = notificationSettings,
                                            channelSettings = channelSettings,
                                            channels = response.data.channels,
                                            links = links,
                                            actionMode = actionMode,
                                            banners = banners,
                                            isLoaded = true,
                                            isRefreshing = false
                                    )
                                },

                                NotificationDashBoardIntent.LoadMessage
                        )
                    }
                    hideProgressBar()
                },
                onError = {
                    hideProgressBar()
                    onGlobalError(it)
                }
            )
        }
    }

    private fun onLinkAfterHintReceived(link: ManualMessage.Link) {
        viewModelScope.launch {
            updateState {
                copy(messages = messages)
            }
        }
    }

    /**
     * period!! throws if no period has been set. The result of next() is cast to MainPeriod, and
     * InitState then reloads the dashboard for it.
     */
    private suspend fun processNextClick() {
        updateStateAndExecuteIntent(
            {
                copy(
                    period = period!!.next() as MainPeriod
                )
            },
            NotificationDashBoardIntent.InitState
        )
    }

    /**
     * Same as processNextClick but steps back with prev(), and the same null and cast rules apply.
     */
    private suspend fun processPrevClick() {
        updateStateAndExecuteIntent(
            {
                copy(
                    period = period!!.prev() as MainPeriod
                )
            },
            NotificationDashBoardIntent.InitState
        )
    }

    /**
     * Only a CustomPeriod changes showRangePicker, setting it to show, which processIntents always
     * passes as true. Any other period only replaces the period, and both paths then reload
     * through InitState.
     */
    private suspend fun processPeriod(period: MainPeriod, show: Boolean) {
        if (period is CustomPeriod) {
            updateStateAndExecuteIntent(
                {
                    copy(
                        showRangePicker = show,
                        period = period
                    )
                },
                NotificationDashBoardIntent.InitState
            )
        } else {
            updateStateAndExecuteIntent(
                {
                    copy(
                        period = period
                    )
                },
                NotificationDashBoardIntent.InitState
            )
        }
    }

    /**
     * Replaces messages with the whole queue the server returns. Errors are ignored, so after a
     * failure the previous messages stay in the state.
     */
    private fun loadNotifications() {
        safeApiCall(
            call = {
                val data = ManualRequest()
                repository.apiLoadManualQueue(data)
            },
            onSuccess = { response ->
                viewModelScope.launch {
                    updateState { copy(messages = response.data) }
                }
            },
            onError = {}
        )
    }
}
