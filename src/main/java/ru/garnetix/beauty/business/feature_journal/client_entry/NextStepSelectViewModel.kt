/*
 * Backs a screen that follows picking a client: it loads that client's previous entries and turns
 * user intents into navigation to appointment creation, or into a dialog for repeating or sharing
 * an earlier entry. InitParameters must come first, since it stores the client, the project's
 * worker mode and the current worker id in state. The entries request then reads those values back
 * from state and maps the response into UI entries. Each intent runs in its own IO coroutine, and
 * handlers that show dialogs or navigate back switch to the main thread.
 */
package ru.garnetix.beauty.business.feature_journal.client_entry

import android.app.Activity
import android.os.Bundle

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.garnetix.beauty.business.common.base.dialog.MoveDialog
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.core.OpenAppointmentImpl
import ru.garnetix.beauty.business.common.data.network.entity.request.PreviousEntriesRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.EntriesResponse
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_client.InviteDialog
import ru.garnetix.beauty.business.feature_journal.client_entry.mvi.NextStepSelectIntent
import ru.garnetix.beauty.business.feature_journal.client_entry.mvi.NextStepSelectState
import ru.garnetix.beauty.business.feature_journal.client_entry.mvi.PreviousEntryUi
import ru.garnetix.beauty.business.feature_journal.client_entry.mvi.toUiPreviousEntry

class NextStepSelectViewModel : BaseMVIViewModel<NextStepSelectState, NextStepSelectIntent>() {

    override fun getInitialState(): NextStepSelectState = NextStepSelectState()

    override fun processIntents(intent: NextStepSelectIntent) {
        // Each intent gets a separate coroutine, so two intents sent close together can run at the
        // same time and finish in any order.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is NextStepSelectIntent.InitParameters ->
                    processInitParameters(intent.client)
                is NextStepSelectIntent.ChooseServices ->
                    processChooseServices()
                is NextStepSelectIntent.ChooseWorker ->
                    processChooseWorker()
                is NextStepSelectIntent.RepeatEntry ->
                    processRepeatEntry(intent.previousEntry)
                is NextStepSelectIntent.OnSuccessEntryCreationEvent ->
                    processOnSuccessEntryCreationEvent()
                is NextStepSelectIntent.ChooseWorkers ->
                    processChooseWorkers()
            }
        }
    }

    /**
     * If the view is null or its context does not implement OpenAppointmentImpl, the let block is
     * skipped and nothing happens.
     */
    private suspend fun processChooseWorkers() {
        ((view as NextStepSelectFragment?)?.context as OpenAppointmentImpl?)?.let { ctx ->
            val bundle = Bundle().apply {
                putParcelable("client", state.value?.client)
                // The same value 4444 is sent both as the create mode and as the request code to
                // openAppointment.
                putInt("create_mode", 4444)
            }
            ctx.openAppointment(
                (view as NextStepSelectFragment).context as Activity,
                bundle,
                4444
            )
        }
    }

    private suspend fun processOnSuccessEntryCreationEvent() {
        // The handler was launched on IO, so it switches to Main to navigate back.
        withContext(Dispatchers.Main) {
            view?.mviBack()
        }
    }

    /**
     * Differs from processChooseWorkers by its mode and request code (44) and by attaching the
     * current worker when the project is in worker mode.
     */
    private suspend fun processChooseServices() {

        ((view as NextStepSelectFragment?)?.context as OpenAppointmentImpl?)?.let { ctx ->

            val bundle = Bundle().apply {
                putParcelable("client", state.value?.client)
                // The mode is read again from the repository here, not taken from state.
                if (repository.getCheckedProject().isWorkerMode) {
                    putParcelable("worker", GlobalScope.currentWorker())
                }
                putInt("create_mode", 44)
            }
            ctx.openAppointment(
                (view as NextStepSelectFragment).context as Activity,
                bundle,
                44
            )
        }
    }

    /**
     * copy() with no arguments changes nothing, so this only re-emits the current state.
     */
    private suspend fun processChooseWorker() {
        updateState {
            it.copy()
        }
    }

    private suspend fun processRepeatEntry(previousEntry: PreviousEntryUi) {
        // The dialog needs the main thread, so this launches a separate Main coroutine and returns
        // without waiting for the dialog.
        viewModelScope.launch(Dispatchers.Main) {

            val dialog = MoveDialog.newInstance().apply {

                callback = object : MoveDialog.Callback {

                    override fun onRepeatClicked() {
                        val bundle = Bundle().apply {
                            // The service list is copied into an ArrayList because
                            // putParcelableArrayList only accepts ArrayList.
                            putParcelableArrayList("services", ArrayList(previousEntry.serviceList))
                            // This create mode (521) differs from the request code passed below
                            // (222).
                            putInt("create_mode", 521)
                            putParcelable("worker", previousEntry.worker)
                            putParcelable("client", previousEntry.client)
                        }
                        ((this@NextStepSelectViewModel.view as NextStepSelectFragment?)?.context as OpenAppointmentImpl?)?.let { ctx ->
                            ctx.openAppointment(
                                (this@NextStepSelectViewModel.view as NextStepSelectFragment).context as Activity,
                                bundle,
                                222
                            )
                        }
                    }

                    override fun onInviteClicked() {
                        // The invite text is built from the entry's link, its worker's id and its
                        // services, and is shown for the entry's client.
                        InviteDialog.newInstance(
                            BusinessUtils.generateText(previousEntry.link, previousEntry.worker.id, previousEntry.serviceList),
                            previousEntry.client
                        ).show(
                            (this@NextStepSelectViewModel.view as NextStepSelectFragment).childFragmentManager,
                            InviteDialog::class.java.simpleName
                        )
                    }
                }
            }
            // The view is cast without a null check here.
            dialog.show((view as NextStepSelectFragment).childFragmentManager, MoveDialog::class.java.simpleName)
        }
    }

    private suspend fun processInitParameters(client: Client) {
        updateState{
            it.copy(
                client = client,
                isWorkerMode = repository.getCheckedProject().isWorkerMode,
                workerId = GlobalScope.currentWorker()?.id ?: 0
            )
        }

        // Runs after the state update, because the request reads workerId and isWorkerMode from
        // state.
        requestPreviousEntries(client)
    }

    private suspend fun requestPreviousEntries(client: Client) {

        this.safeApiCall(
            {
                // Sends the client id, the fixed 5, and the worker id and mode from state, using 0
                // and false if the state value is null.
                repository.apiLoadPreviousEntries(PreviousEntriesRequest(
                    client.id,
                    5,
                    state.value?.workerId ?: 0,
                    state.value?.isWorkerMode ?: false)
                )
            },
            { response ->
                hideProgressDialog()
                // The state update runs in a new coroutine launched from the success callback.
                viewModelScope.launch {
                    updateState {
                        it.copy(
                            previousEntries = (response.data as EntriesResponse.RecordsData).entries?.map { entry ->
                                entry.toUiPreviousEntry()
                            }
                        )
                    }
                }
            },
            {
                // Failures go to onError instead of being handled on this screen.
                onError(it)
            })
    }
}
