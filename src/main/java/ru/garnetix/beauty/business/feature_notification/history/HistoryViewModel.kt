/*
 * Drives the notification history screen. Intents from the view arrive in processIntents, and each
 * is handled in its own coroutine. Most handlers change HistoryState and pair that change with
 * HistoryIntent.Init, whose handler initState builds a paged list from the period, search text and
 * filter values held at that moment, so changes to these reach the list only once Init runs.
 * Filter selections live in one DynamicFiltersBuilder that is also placed in the state, and the
 * paging source reports loading back through setLoaded. Manual notifications are loaded and
 * confirmed through repository calls wrapped in safeApiCall, with failures passed to onError.
 */
package ru.garnetix.beauty.business.feature_notification.history

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.ManualNotificationsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationHistoryResponse
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.DynamicFiltersBuilder
import ru.garnetix.beauty.business.feature_notification.history.mvi.HistoryIntent
import ru.garnetix.beauty.business.feature_notification.history.mvi.HistoryState
import ru.garnetix.beauty.business.feature_notifications.R

class HistoryViewModel(
) : BaseMVIViewModel<HistoryState, HistoryIntent>() {

    /**
     * Holds the filter selections. initState puts this same builder into the state, and the pager
     * reads its current values, so edits here reach the list only after the next Init.
     */
    private val filters = DynamicFiltersBuilder(this, "notification_list")


    /**
     * Passes null as the only constructor argument, so every other field takes HistoryState's
     * default.
     */
    override fun getInitialState(): HistoryState {
        return HistoryState(null)
    }

    override fun processIntents(intent: HistoryIntent) {

        // Each intent runs in a new coroutine on viewModelScope. Several handlers launch yet
        // another coroutine, so processIntents returns before their state updates are applied.
        viewModelScope.launch {
            when (intent) {
                is HistoryIntent.ClearFilter -> {
                    clearFilter()
                }

                is HistoryIntent.Init -> {
                    initState()
                }

                is HistoryIntent.BackClick -> {
                    processPrevClick()
                }

                is HistoryIntent.NextClick -> {
                    processNextClick()
                }

                is HistoryIntent.ProcessPeriod -> {
                    processPeriod(intent.period, true)
                }

                is HistoryIntent.SelectFilter -> {
                    // Filter picks change only the builder and request no Init, so the list keeps
                    // its old filters until a later intent triggers Init.
                    filters.selectFilter(
                        intent.filterIndex,
                        intent.filter
                    )
                }

                is HistoryIntent.SelectFilterList -> {
                    filters.selectFilterList(
                        intent.filterIndex,
                        intent.filter
                    )
                }

                is HistoryIntent.ShowBottomSheet -> {
                    showBottomSheet(intent.show, intent.reload)
                }

                is HistoryIntent.SetData -> {
                    setData(intent.period, intent.name)
                }

                is HistoryIntent.MarkAsSentManual -> {
                    markAsSentManual(intent.item, intent.channelId)
                }

                is HistoryIntent.SetQuery -> {
                    setQuery(intent.text)
                }

                is HistoryIntent.SetManualMessages -> {
                    setManualMessages(intent.id)
                }

                is HistoryIntent.SetSelectedNotification -> {
                    setSelectedNotification(intent.notification)
                }

                is HistoryIntent.SetSelectedNotificationAndUpdate -> {
                    setSelectedNotificationAndUpdate(intent.notification)
                }

            }
        }
    }

    /**
     * Sets the selection without reloading; the AndUpdate variant below sets it and also pairs the
     * update with Init.
     */
    private fun setSelectedNotification(notification: NotificationHistoryResponse.NotificationItem?) {
        viewModelScope.launch {
            updateState { state ->
                state.copy(selectedNotification = notification)
            }
        }
    }

    private fun setSelectedNotificationAndUpdate(notification: NotificationHistoryResponse.NotificationItem?) {
        viewModelScope.launch {
            updateStateAndExecuteIntent({ state ->
                state.copy(selectedNotification = notification)
            }, HistoryIntent.Init)
        }
    }

    /**
     * Loads the manual queue for this id and keeps only its first message; when messages is null
     * or empty the state is left unchanged.
     */
    private fun setManualMessages(id: Int) {
        safeApiCall(
            call = {
                repository.apiLoadManualQueue(id)
            },
            onSuccess = {
                (it.data as ManualNotificationsResponse.Data).messages?.firstOrNull()?.let { message ->
                    viewModelScope.launch {
                        updateState { state ->
                            state.copy(manualMessages = message)
                        }
                    }
                }
            },
            onError = {
                onError(it)
            }
        )
    }

    private fun setQuery(text: String) {
        viewModelScope.launch {
            updateState { state ->
                state.copy(textSearch = text)
            }
        }
    }

    /**
     * Public because the paging source calls it through the callback handed over in initState,
     * reporting whether loading has finished.
     */
    fun setLoaded(it: Boolean) {
        viewModelScope.launch {
            updateState { state ->
                state.copy(isLoaded = it)
            }
        }
    }


    private fun markAsSentManual(
        item: NotificationHistoryResponse.NotificationItem,
        channelId: Int
    ) {
        // Once the confirmation succeeds, the selected notification gets both the raw status and
        // its localized label, so an open detail shows it as sent at once while Init rebuilds the
        // list. With nothing selected, selectedNotification stays null.
        safeApiCall(
            call = {
                repository.apiConfirmManualNotification(
                    item.messageManualId ?: 0,
                    channelId
                )
            },
            onSuccess = {
                viewModelScope.launch {
                    updateStateAndExecuteIntent({ state ->
                        val selectedNotification =
                            state.selectedNotification?.copy(
                                status = "sended",
                                originalStatus = App.getStr(R.string.sent)
                            )
                        state.copy(selectedNotification = selectedNotification)
                    }, HistoryIntent.Init)
                }
            },
            onError = {
                onError(it)
            }
        )
    }

    private fun setData(
        period: MainPeriod,
        name: String
    ) {
        viewModelScope.launch {
            // The update lambda suspends on the filter flow, so neither the period nor Init is
            // applied until the filters load; if they never load, this coroutine waits until
            // viewModelScope is cancelled.
            updateStateAndExecuteIntent({ state ->
                // Wait until every filter has its list of values loaded
                this@HistoryViewModel.filters.allFilters.first {
                    it.isNotEmpty() && it.all { item -> item.listValue.isNotEmpty() }
                }
                // Selects, in every filter group, the value whose id equals name. For example,
                // groups A (a, b) and B (c) with name "c" give selectFilter(1, c with isSelected =
                // true); a name matching no value selects nothing.
                this@HistoryViewModel.filters.allFilters.value.forEachIndexed { index, list ->
                    if (list.listValue.any { it.id == name }) {
                        this@HistoryViewModel.filters.selectFilter(
                            index,
                            list.listValue.first { it.id == name }.copy(isSelected = true)
                        )
                    }
                }
                state.copy(period = period)
            }, HistoryIntent.Init)
        }
    }

    private suspend fun showBottomSheet(show: Boolean, reload: Boolean) {
        // With reload set, the sheet change also triggers Init; otherwise only the flag changes
        // and the current list is kept.
        if (reload)
            updateStateAndExecuteIntent({ state ->
                state.copy(showBottomSheet = show)
            }, HistoryIntent.Init)
        else
            updateState { state ->
                state.copy(showBottomSheet = show)
            }
    }

    private fun clearFilter() {
        viewModelScope.launch {
            // Filters are cleared before the update, so the pager built by the following Init
            // reads the emptied filter values.
            filters.clearFilter()
            updateStateAndExecuteIntent({ state ->
                state.copy(textSearch = "")
            }, HistoryIntent.Init)
        }
    }

    private fun initState() {
        viewModelScope.launch {
            // The progress bar covers only building the pager. Pager.flow is cold, so pages load
            // when the view collects it, and loading status arrives through setLoaded instead.
            view?.showProgressBar()
            updateState { state ->
                state.copy(
                    listNotification = Pager(
                        config = PagingConfig(pageSize = 20, initialLoadSize = 20),
                        pagingSourceFactory = {
                            NotificationPagingSource(
                                this@HistoryViewModel,
                                state.period.start,
                                state.period.end,
                                state.textSearch ?: "",
                                this@HistoryViewModel.filters.allFilters.value
                            ) {
                                setLoaded(it)
                            }
                        },
                    ).flow.cachedIn(viewModelScope),
                    filters = this@HistoryViewModel.filters
                )
            }
            view?.hideProgressBar()
        }
    }

    private suspend fun processPeriod(period: MainPeriod, show: Boolean) {
        // Only a CustomPeriod sets showRangePicker, which processIntents always passes as true;
        // other periods leave the flag as it was. Both branches then trigger Init.
        if (period is CustomPeriod)
            updateStateAndExecuteIntent(
                { state ->
                    state.copy(period = period, showRangePicker = show)
                }, HistoryIntent.Init
            )
        else updateStateAndExecuteIntent(
            { state ->
                state.copy(period = period)
            }, HistoryIntent.Init
        )
    }

    private suspend fun processNextClick() {
        updateStateAndExecuteIntent(
            { state ->
                val nextPeriod = state.period.next()
                // When the next period includes the present, its end is cut to the current moment,
                // so the range never reaches into the future. This mutates nextPeriod before it is
                // stored.
                if (nextPeriod.containsNow()) nextPeriod.end = DateUtil.createDate(System.currentTimeMillis())
                state.copy(period = nextPeriod)
            }, HistoryIntent.Init
        )
    }

    /**
     * Unlike processNextClick, the previous period is stored exactly as prev() returns it, with no
     * cut to the present.
     */
    private suspend fun processPrevClick() {
        updateStateAndExecuteIntent(
            { state ->
                state.copy(period = state.period.prev())
            }, HistoryIntent.Init
        )
    }

}
