/*
 * Keeps the notification channel screen's state in an MVI view model, where each intent is routed
 * to a handler that stores a new copy of ChanelState. Init shows progress, stores the checked
 * project's currency, then loads channels for the period already held in state. SetPeriod only
 * stores the new period and does not reload.
 */
package ru.garnetix.beauty.business.feature_notification.chanel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationChannelsResponse
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.feature_notification.chanel.mvi.ChanelIntent
import ru.garnetix.beauty.business.feature_notification.chanel.mvi.ChanelState

class ChannelViewModel : BaseMVIViewModel<ChanelState, ChanelIntent>() {

    /**
     * Read once when the view model is created, so the currency always comes from this project.
     */
    val project: Project = repository.checkedProject

    override fun getInitialState(): ChanelState {
        return ChanelState()
    }

    private fun setCurrency() {
        viewModelScope.launch {
            updateState { copy(currency = project.currency.abbr) }
        }
    }

    override fun processIntents(intent: ChanelIntent) {
        when (intent) {
            is ChanelIntent.Init -> initState()
            is ChanelIntent.SetPeriod -> setPeriod(intent.period)
        }
    }

    private fun setPeriod(period: MainPeriod) {
        viewModelScope.launch {
            updateState { copy(period = period) }
        }
    }

    private fun initState() {
        showProgressBar()
        setCurrency()
        // The request reads the period from the current state and sends empty strings when the
        // state or its period is null, so a period set after Init has no effect until Init is sent
        // again.
        safeApiCall(
            call = {
                repository.getNotificationChannels(
                    dateStart = state.value?.period?.start ?: "",
                    dateEnd = state.value?.period?.end ?: "",
                )
            },
            onSuccess = { response ->
                viewModelScope.launch {
                    // This step requires the response data to be a ChannelsResponse, because the
                    // cast fails at runtime for any other type.
                    updateState {
                        copy(list = (response.data as NotificationChannelsResponse.ChannelsResponse).list)
                    }
                }
                hideProgressBar()
            },
            onError = {
                onError(it)
            }
        )
    }

}
