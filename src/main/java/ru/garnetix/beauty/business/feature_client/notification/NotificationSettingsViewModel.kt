/*
 * Holds a client's notification settings as editable screen state and saves them. Each intent from
 * the screen goes through processIntents: InitData loads a Client into the state, each toggle
 * intent sets one flag to 1 or 0, and Save hands the current state to save. Saving turns the state
 * back into a Client and passes it to UpsertClientUseCase, adding it when the state has no id and
 * editing it otherwise. InitData has to be handled before Save for an existing client to be edited
 * rather than added.
 */
package ru.garnetix.beauty.business.feature_client.notification

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common._domain._client.ClientUpsert
import ru.garnetix.beauty.business.common._domain._client.UpsertClientUseCase
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.feature_client.R
import ru.garnetix.beauty.business.feature_client.notification.mvi.NotificationSettingsIntent
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState
import ru.garnetix.beauty.business.feature_client.view.mvi.toClient
import ru.garnetix.beauty.business.feature_client.view.mvi.toUi

class NotificationSettingsViewModel :
    BaseMVIViewModel<ClientState, NotificationSettingsIntent>() {

    /**
     * Built once per view model from the inherited repository and reused for every save.
     */
    private val upsertClientUseCase = UpsertClientUseCase(repository)


    override fun getInitialState(): ClientState = ClientState()

    /**
     * Save does nothing when the state has no value yet, so no callback fires in that case.
     */
    override fun processIntents(intent: NotificationSettingsIntent) {
        when(intent) {
            is NotificationSettingsIntent.InitData -> setData(intent.data)
            is NotificationSettingsIntent.ChangeAskReviewAppointment -> changeAskReviewAppointment(intent.value)
            is NotificationSettingsIntent.ChangeNotificationAppointment -> changeNotificationAppointment(intent.value)
            is NotificationSettingsIntent.ChangeRemindAppointment -> changeRemindAppointment(intent.value)
            is NotificationSettingsIntent.ChangeRepeatVisitAppointment -> changeRepeatVisitAppointment(intent.value)
            is NotificationSettingsIntent.Save -> state.value?.let {  save(it, intent.success) }
            is NotificationSettingsIntent.ChangeBirthdayGreetings -> changeBirthdayGreetings(intent.value)
            is NotificationSettingsIntent.ChangeCancelledVisit -> changeCancelledVisit(intent.value)
        }
    }

    /**
     * Replaces the whole state with the mapped client, so toggles changed earlier are discarded.
     */
    private fun setData(data: Client) {
        viewModelScope.launch {
            updateState { data.toUi() }
        }
    }

    /**
     * Flags are kept as 1 or 0 rather than Boolean, for example true gives askReviewAppointment =
     * 1. Each change runs in its own viewModelScope coroutine, so the state updates after this
     * call returns.
     */
    private fun changeAskReviewAppointment(value: Boolean) {
        viewModelScope.launch {
            updateState { clone ->
                if (value) {
                    clone.copy(askReviewAppointment = 1)
                }
                else {
                    clone.copy(askReviewAppointment = 0)
                }
            }
        }
    }

    private fun changeBirthdayGreetings(value: Boolean) {
        viewModelScope.launch {
            updateState { clone ->
                if (value) {
                    clone.copy(birthdayGreetings = 1)
                }
                else {
                    clone.copy(birthdayGreetings = 0)
                }
            }
        }
    }

    private fun changeCancelledVisit(value: Boolean) {
        viewModelScope.launch {
            updateState { clone ->
                if (value) {
                    clone.copy(cancelledVisit = 1)
                }
                else {
                    clone.copy(cancelledVisit = 0)
                }
            }
        }
    }

    private fun changeNotificationAppointment(value: Boolean) {
        viewModelScope.launch {
            updateState { clone ->
                if (value) {
                    clone.copy(notificationAppointment = 1)
                }
                else {
                    clone.copy(notificationAppointment = 0)
                }
            }
        }
    }

    private fun changeRemindAppointment(value: Boolean) {
        viewModelScope.launch {
            updateState { clone ->
                if (value) {
                    clone.copy(remindAppointment = 1)
                }
                else {
                    clone.copy(remindAppointment = 0)
                }
            }
        }
    }

    private fun changeRepeatVisitAppointment(value: Boolean) {
        viewModelScope.launch {
            updateState { clone ->
                if (value) {
                    clone.copy(repeatVisitAppointment = 1)
                }
                else {
                    clone.copy(repeatVisitAppointment = 0)
                }
            }
        }
    }

    /**
     * The success callback runs only after the use case call succeeds; it never runs for a deleted
     * client or on error.
     */
    fun save( clientUi: ClientState, onSuccess: () -> Unit ) {
        // A deleted client is rejected before any progress dialog or network call, so only the
        // snack message appears.
        if( clientUi.isDelete ) {
            view?.showSnack( App.getStr(R.string.error_cannot_edit_deleted_client) )
            return
        }
        // The id comes from the current state, not from clientUi, and falls back to 0 when either
        // is null; for example, after InitData with a client whose id is 42, the call becomes
        // Edit(42, client).
        val beforeId = state.value?.id ?: 0
        val client = clientUi.toClient()
        // Both result callbacks below hide this dialog, so it is dismissed whether the call
        // succeeds or fails.
        showProgressDialog()
        // Errors are hidden from the screen here and passed on to the inherited onError handler.
        safeApiCall(
            call = {
                // A client without an id is new and gets added, otherwise it is edited
                val clientUpsert : ClientUpsert = if( beforeId == 0 ) ClientUpsert.Add(client)
                    else ClientUpsert.Edit(beforeId, client)
                upsertClientUseCase.invoke(clientUpsert)
            },
            onSuccess = {
                hideProgressDialog()
                onSuccess()
            },
            onError = {
                hideProgressDialog()
                onError(it)
            }
        )
    }
}
