/*
 * Drives a paged screen of lost clients from user intents, turning each into either a new paging
 * flow kept in state or a one-off action. InitData stores the filter values in state and builds a
 * Pager over LostClientsPagingSource. Refresh and delete then replay InitData from those stored
 * filters, so they need InitData to have run first; before that they replay the state's initial
 * values. Calls, messages and navigation reach Android through the attached view, mostly cast to
 * LostClientsFragment, and do nothing when that view is absent or of another type.
 */
package ru.garnetix.beauty.business.feature_retention.lost

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.mvi.BaseFlowMVIViewModel
import ru.garnetix.beauty.business.common.core.OpenAppointmentImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_client.edit.EditClientFragment
import ru.garnetix.beauty.business.feature_client.view.ClientFragment
import ru.garnetix.beauty.business.feature_retention.lost.mvi.LostClientUi
import ru.garnetix.beauty.business.feature_retention.lost.mvi.LostClientsIntent
import ru.garnetix.beauty.business.feature_retention.lost.mvi.LostClientsState
import ru.garnetix.beauty.business.feature_retention.lost.mvi.toClient
import ru.garnetix.beauty.business.feature_retention.lost.paging.LostClientsPagingSource

class LostClientsViewModel :
    BaseFlowMVIViewModel<LostClientsState, LostClientsIntent>() {

    /**
     * messageAndPhoneEnabled defaults to false when the project has no client access params.
     */
    override val initialState: LostClientsState
        get() = LostClientsState(
            messageAndPhoneEnabled = Repository.getInstance().checkedProject.getClientsAccessParams()?.showPhones() ?: false
        )

    /**
     * Sends each intent to one handler; only InitData, which rebuilds state, needs the suspend
     * context.
     */
    override suspend fun processIntents(intent: LostClientsIntent) {
        when (intent) {
            is LostClientsIntent.InitData ->
                processInitData(
                    isNew = intent.isNew, visitDateStart = intent.visitDateStart,
                    visitDateEnd = intent.visitDateEnd, returnDateStart = intent.returnDateStart,
                    returnDateEnd = intent.returnDateEnd, workerId = intent.workerId
                )
            is LostClientsIntent.OnRefresh -> processOnRefresh()
            is LostClientsIntent.OnBackClick -> processOnBackClicked()
            is LostClientsIntent.OnPhoneCall -> processOnPhoneCall(intent.client)
            is LostClientsIntent.OnSmsClick -> processOnSmsClick(intent.client)
            is LostClientsIntent.OnWhatsAppClicked -> processOnWhatsAppClicked(intent.client)
            is LostClientsIntent.OnViberClick -> processOnViberClick(intent.client)
            is LostClientsIntent.OnWhatsAppCall -> processOnWhatsAppCall(intent.client)
            is LostClientsIntent.OnWhatsAppBusinessClicked -> processOnWhatsAppBusinessClicked(intent.client)
            is LostClientsIntent.OnViberCall -> processOnViberCall(intent.client)
            is LostClientsIntent.OnStartAppointmentFromService -> processOnStartAppointmentFromService(
                intent.client
            )
            is LostClientsIntent.OnStartAppointmentFromWorker -> processOnStartAppointmentFromWorker(
                intent.client
            )
            is LostClientsIntent.OnEditClient -> processOnEditClient(intent.client)
            is LostClientsIntent.OnDeleteClient -> processOnDeleteClient(intent.client)
            is LostClientsIntent.OpenClient -> processOpenClient(intent.client)
        }
    }

    private fun processOnDeleteClient(client: LostClientUi) {
        // The delete request runs on the IO dispatcher; on success the OnRefresh intent rebuilds
        // the pager with the same filters, so the list is reloaded from the server.
        viewModelScope.launch(Dispatchers.IO) {
            safeApiCall(
                call = { repository.apiDeleteClient(client.id) },
                onSuccess = { sendIntent(LostClientsIntent.OnRefresh) },
                onError = { onError(it) }
            )
        }
    }

    private fun processOnEditClient(client: LostClientUi) {
        // Navigation goes through the view's mviForward; with no view attached the edit screen is
        // not opened.
        view?.mviForward(EditClientFragment.newInstance(client.toClient()))
    }

    private fun processOnPhoneCall(client: LostClientUi) {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            data = Uri.parse("tel: ${FormatUtils.getUIPhone(client.phone)}")
        }
        (view as? LostClientsFragment)?.startActivity(intent)
    }

    private fun processOnSmsClick(client: LostClientUi) {
        // The activity passed here is null when the view is not a LostClientsFragment or its
        // context is not an AppCompatActivity.
        App.showSms("", client.phone, (view as? LostClientsFragment)?.context as? AppCompatActivity)
    }

    /**
     * This differs from the worker-first start only in create_mode. Both starts share entryMode
     * 222.
     */
    private fun processOnStartAppointmentFromService(client: LostClientUi) {
        // The context must be both an OpenAppointmentImpl and an Activity; if it is not an
        // Activity, the return inside the argument list leaves the whole method before
        // openAppointment is called.
        val context = (view as? LostClientsFragment)?.context
        (context as? OpenAppointmentImpl)?.openAppointment(
            activity = (view as? LostClientsFragment)?.context as? Activity ?: return,
            args = Bundle().apply {
                putParcelable("client", client.toClient())
                // create_mode is the only value that differs from the worker-first start, which
                // puts 22 here.
                putInt("create_mode", 33)
            },
            entryMode = 222
        )
    }

    private fun processOnStartAppointmentFromWorker(client: LostClientUi) {
        val context = (view as? LostClientsFragment)?.context
        (context as? OpenAppointmentImpl)?.openAppointment(
            activity = (view as? LostClientsFragment)?.context as? Activity ?: return,
            args = Bundle().apply {
                putParcelable("client", client.toClient())
                putInt("create_mode", 22)
            },
            entryMode = 222
        )
    }

    /**
     * Viber call and Viber message both stop on a blank formatted phone.
     */
    private fun processOnViberCall(client: LostClientUi) {
        val phone = FormatUtils.getUIPhone(client.phone)
        if (phone.isBlank()) return
        App.callViber(phone, (view as? LostClientsFragment)?.context as? AppCompatActivity)
    }

    private fun processOnViberClick(client: LostClientUi) {
        val phone = FormatUtils.getUIPhone(client.phone)
        if (phone.isBlank()) return
        App.writeViber(phone, (view as? LostClientsFragment)?.context as? AppCompatActivity)
    }

    private fun processOnWhatsAppBusinessClicked(client: LostClientUi) {
        val phone = FormatUtils.getUIPhone(client.phone)
        App.writeCallWhatsappBusiness(
            phone,
            (view as? LostClientsFragment)?.context as? AppCompatActivity
        )
    }

    /**
     * Unlike the Viber handlers, the WhatsApp handlers pass the formatted phone through without a
     * blank check.
     */
    private fun processOnWhatsAppCall(client: LostClientUi) {
        val phone = FormatUtils.getUIPhone(client.phone)
        App.writeCallWhatsapp(phone, (view as? LostClientsFragment)?.context as? AppCompatActivity)
    }

    /**
     * This intent calls the same App.writeCallWhatsapp as OnWhatsAppCall, so both give the same
     * result.
     */
    private fun processOnWhatsAppClicked(client: LostClientUi) {
        val phone = FormatUtils.getUIPhone(client.phone)
        App.writeCallWhatsapp(phone, (view as? LostClientsFragment)?.context as? AppCompatActivity)
    }

    /**
     * Rebuilds the list by sending a fresh InitData with the filters stored in state, rather than
     * invalidating the current paging source.
     */
    private fun processOnRefresh() {
        sendIntent(
            LostClientsIntent.InitData(
                isNew = state.value.isNew,
                visitDateStart = state.value.visitDateStart,
                visitDateEnd = state.value.visitDateEnd,
                returnDateStart = state.value.returnDateStart,
                returnDateEnd = state.value.returnDateEnd,
                workerId = state.value.workerId
            )
        )
    }

    private fun processOpenClient(client: LostClientUi) {
        view?.mviForward(ClientFragment.newInstance(client.toClient()))
    }

    private suspend fun processInitData(
        isNew: Boolean,
        visitDateStart: String,
        visitDateEnd: String,
        returnDateStart: String,
        returnDateEnd: String,
        workerId: Int
    ) {
        // Each InitData replaces the previous paging flow in state, and the list starts again from
        // its first page.
        updateState {
            // With pageSize 20, initialLoadSize 20 and prefetchDistance 6, the first load fetches
            // 20 clients, and reaching about item 14 asks for items 21 to 40. cachedIn keeps
            // loaded pages in viewModelScope, so a new collector reuses them.
            it.copy(clientsList = Pager(
                PagingConfig(
                    pageSize = 20,
                    prefetchDistance = 6,
                    enablePlaceholders = false,
                    initialLoadSize = 20
                )
            ) {
                // The factory runs for every new paging source, so companyId is read from the
                // repository each time a source is built. isFreelancer is read only once per
                // InitData.
                LostClientsPagingSource(
                    viewModel = this@LostClientsViewModel,
                    isNew = isNew,
                    companyId = repository.checkedProject.id,
                    workerId = workerId,
                    returnDateStart = returnDateStart,
                    returnDateEnd = returnDateEnd,
                    visitDateStart = visitDateStart,
                    visitDateEnd = visitDateEnd
                )
            }.flow
                .cachedIn(viewModelScope),
                isNew = isNew,
                isFreelancer = repository.checkedProject.isFreelancer,
                visitDateStart = visitDateStart,
                visitDateEnd = visitDateEnd,
                returnDateStart = returnDateStart,
                returnDateEnd = returnDateEnd,
                workerId = workerId)
        }
    }

    private fun processOnBackClicked() {
        // Back navigation is left to the view; with no view attached nothing happens.
        view?.mviBack()
    }

}
