/*
 * Holds the client edit form as a ClientState, changes it through updateState, and turns it into
 * server calls that save, delete and manage gallery images. processIntents passes each intent to
 * an EditClientIntentHandler on an IO coroutine, and that handler calls back into the internal
 * methods here. An id of 0 in state marks a client that is not yet on the server. For such a
 * client, gallery edits stay local, and saving adds the client and then uploads the gallery images
 * whose iconId is 0. For an existing client, gallery changes go to the server at once and saving
 * sends an edit. processInitParameters seeds the state and, for an existing client, loads its
 * gallery.
 */
package ru.garnetix.beauty.business.feature_client.edit

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import ru.garnetix.beauty.business.common._domain._client.ClientUpsert
import ru.garnetix.beauty.business.common._domain._client.UpsertClientUseCase
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.LinkUi
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.entity.PhoneUi
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.Source
import ru.garnetix.beauty.business.common.entity.client.toOldClient
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_client.R
import ru.garnetix.beauty.business.feature_client.edit.mvi.EditClientIntent
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState
import ru.garnetix.beauty.business.feature_client.view.mvi.toClient
import ru.garnetix.beauty.business.feature_client.view.mvi.toUi

class EditClientViewModel : BaseMVIViewModel<ClientState, EditClientIntent>() {

    /**
     * Built from the base class repository, and used by addClient with ClientUpsert.Add and by
     * editClient with ClientUpsert.Edit.
     */
    private val upsertClientUseCase = UpsertClientUseCase(repository)
    override fun getInitialState(): ClientState = ClientState()
    override fun processIntents(intent: EditClientIntent) {
        // Each intent gets its own coroutine on Dispatchers.IO, so handlers for successive intents
        // may run concurrently.
        viewModelScope.launch(Dispatchers.IO) {
            EditClientIntentHandler(intent, this@EditClientViewModel).run()
        }
    }

    /**
     * Copies only the six notification flags from the given client and leaves every other form
     * field as it is.
     */
    internal suspend fun changeNotification(client: Client) {
        updateState {
            it.copy(
                notificationAppointment = client.notificationAppointment,
                remindAppointment = client.remindAppointment,
                askReviewAppointment = client.askReviewAppointment,
                repeatVisitAppointment = client.repeatVisitAppointment,
                birthdayGreetings = client.birthdayGreetings,
                cancelledVisit = client.cancelledVisit,
            )
        }
    }

    internal suspend fun setPhoneUi(phone: PhoneUi) {
        updateState { it.copy(phone = phone) }
    }

    internal suspend fun processOnCountryCodeClick(mobileCode: MobileCode) {
        // When state has no phone yet, the safe call leaves phone null instead of creating one
        // with just the code.
        updateState { it.copy(phone = it.phone?.copy(code = mobileCode.code)) }
    }

    /**
     * This method is not suspend, so it launches its own coroutine on viewModelScope to update
     * state.
     */
    internal fun clearBirthDay() {
        viewModelScope.launch {
            updateState { it.copy(birthDay = null) }
        }
    }

    /**
     * Shows the progress dialog, then deletes on an IO coroutine. On success it hides the dialog
     * and passes the state id to onSuccess on the UI; on failure it hides the dialog and reports
     * the error. If state is null, id 0 is sent.
     */
    internal suspend fun deleteClient(onSuccess: (Int) -> Unit) {
        runOnUi {
            showProgressDialog()
        }
        viewModelScope.launch(Dispatchers.IO) {
            safeApiCall({ repository.apiDeleteClient(state.value?.id ?: 0) }, { _ ->
                runOnUi {
                    hideProgressDialog()
                    onSuccess(state.value!!.id)
                }
            }, {
                hideProgressDialog()
                onError(it)
            })
        }

    }

    /**
     * Clears both iconId and icon so that neither the id nor the url of the old avatar is kept.
     */
    fun deleteAvatar() {
        viewModelScope.launch {
            updateState { it.copy(iconId = null, icon = null) }
        }
    }

    internal suspend fun updateLinks(links: ArrayList<LinkUi>) {
        updateState { it.copy(links = links) }
    }

    /**
     * For a new client, every file is appended locally and later uploaded by savePhotoGallery. For
     * an existing client, only the first file is sent; the success path appends the returned
     * images and recurses on the rest. For example, three files give three calls in sequence, and
     * recursion ends when getOrNull(0) is null. A failure stops the remaining uploads.
     */
    internal suspend fun addPhotoGallery(images: List<ServerFile>) {
        if (state.value?.id == 0) {
            updateState { state -> state.copy(gallery = state.gallery.orEmpty() + images.map { Image(it.id) }) }
        } else {
            images.getOrNull(0)?.let { file ->
                safeApiCall({
                    repository.apiAddClientImage(file.id, state.value?.id?.toLong() ?: 0L)
                }, { response ->
                    viewModelScope.launch {
                        // Загружаем файлы по одному: после первого отправляем оставшиеся
                        updateState { state -> state.copy(gallery = state.gallery.orEmpty() + response.data) }
                        addPhotoGallery(images - file)
                    }
                }, {
                    onError(it)
                })
            }
        }
    }

    private fun savePhotoGallery(onSuccess: () -> Unit) {
        if (!state.value?.gallery.isNullOrEmpty()) {
            // Only images with iconId 0 are counted and uploaded; all others are skipped.
            val pending = AtomicInteger(state.value!!.gallery!!.count { it.iconId == 0 })
            // When no image is pending, this completes at once, and the loop below makes no calls.
            if (pending.get() == 0) {
                onSuccess.invoke()
            }
            state.value?.gallery?.forEachIndexed { index, image ->
                if (image.iconId == 0) {
                    // Every pending upload starts without waiting for the previous one, so they
                    // may finish in any order.
                    safeApiCall({
                        repository.apiAddClientImage(image.id, state.value?.id?.toLong() ?: 0L)
                    }, {
                        // Each finished upload counts down, and the one that brings the count to
                        // zero calls onSuccess once.
                        if (pending.decrementAndGet() == 0) {
                            onSuccess.invoke()
                        }
                    }, {
                        // A failed upload still counts down, so onSuccess fires after all calls
                        // end even if some of them failed.
                        onError(it)
                        if (pending.decrementAndGet() == 0) {
                            onSuccess.invoke()
                        }
                    })
                }
            }
        } else {
            // An empty gallery has nothing to upload, so it completes at
            // once.
            onSuccess.invoke()
        }
    }

    internal suspend fun changeAvatar(iconId: String?, iconUrl: String?) {
        updateState { it.copy(icon = iconUrl, iconId = iconId) }
    }

    /**
     * Keeps a copy of the gallery as last loaded by queryGallery.
     */
    private var oldImageGallery = ArrayList<Image>()
    /**
     * For a new client, the image is removed from state by id only. For an existing client, it is
     * removed on the server first, and state changes only on success, so a failed removal leaves
     * the image shown.
     */
    internal suspend fun deletedPhotoGallery(id: Long) {
        if (state.value?.id == 0) {
            updateState { state -> state.copy(gallery = state.gallery?.filterNot { it.id == id }) }
        } else {
            runOnUi {
                showProgressDialog()
            }
            safeApiCall({
                repository.apiRemoveClientImage(id, state.value?.id?.toLong() ?: 0L)
            }, {
                runOnUi {
                    hideProgressDialog()
                }
                viewModelScope.launch {
                    updateState { state -> state.copy(gallery = state.gallery?.filterNot { it.id == id }) }
                }
            }, {
                onError(it)
            })
        }

    }

    /**
     * Saving requires a phone code. With no phone or a null code, it shows phone_invalid_number
     * and sends nothing. Otherwise id 0 chooses add and any other id chooses edit.
     */
    internal fun saveClient(
        addAction: (client: Client) -> Unit,
        editAction: (client: Client) -> Unit
    ) {
        state.value?.phone?.code?.let {
            if (state.value?.id == 0) {
                addClient { addAction.invoke(it) }
            } else {
                editClient { editAction.invoke(it) }
            }
        } ?: run {
            runOnUi { view?.showMessage(R.string.phone_invalid_number) }
        }

    }

    internal suspend fun setName(name: String) {
        updateState { it.copy(name = name) }
    }

    /**
     * After a successful add, the server's id is written to state before savePhotoGallery runs.
     * That order matters because the uploads read state's id; without it they would be sent with
     * id 0. addAction runs only after the gallery uploads finish.
     */
    private fun addClient(addAction: (client: Client) -> Unit) {
        runOnUi {
            showProgressDialog()
        }
        safeApiCall({
            upsertClientUseCase.invoke(ClientUpsert.Add(state.value!!.toClient()))
        }, {
            AnalyticsHelper.sendEvent("added_client")
            viewModelScope.launch {
                updateState { state -> state.copy(id = it.data.id) }
                hideProgressDialog()
                savePhotoGallery {
                    addAction.invoke(it.data.toOldClient())
                }
            }
        }, {
            onError(it)
        })
    }

    private fun editClient(editAction: (client: Client) -> Unit) {
        runOnUi {
            showProgressDialog()
        }
        // The id and the client are taken from state before the call, so later form edits do not
        // change what is sent.
        val id = state.value?.id ?: 0
        val client = state.value!!.toClient()
        safeApiCall({
            upsertClientUseCase.invoke(ClientUpsert.Edit(id, client))
        }, {
            hideProgressDialog()
            editAction.invoke(it.data.toOldClient())
        }, {
            onError(it)
        })
    }

    internal suspend fun changeSex(sex: String?) {
        updateState { it.copy(sex = sex) }
    }

    internal suspend fun changeBirthday(date: String?) {
        updateState { it.copy(birthDay = date) }
    }

    internal suspend fun changeSource(source: Source?) {
        source?.let {
            updateState { it.copy(source = source) }
        }
    }

    /**
     * Keeps only the digits. For example, "15%" gives 15; "150" exceeds 99 and leaves the discount
     * unchanged; "" or "%" is blank and gives 0. A digit run too long for an Int fails toIntOrNull
     * and is not blank, so nothing changes.
     */
    internal suspend fun changePercent(text: String) {
        val percent = text.filter { it.isDigit() }
        when {
            percent.toIntOrNull()?.let { it <= 99 } == true -> {
                updateState { it.copy(discount = percent.toInt()) }
            }
            percent.isBlank() -> {
                updateState { it.copy(discount = 0) }
            }
            else -> {}
        }
    }

    /**
     * Fetches the server gallery for state's id, replaces state's gallery with it, and stores a
     * copy in oldImageGallery.
     */
    private suspend fun queryGallery() {
        safeApiCall({
            repository.apiGetClientGallery(state.value?.id?.toLong() ?: 0L)
        }, {
            viewModelScope.launch {
                updateState { state -> state.copy(gallery = it.data) }
            }
            this.oldImageGallery = ArrayList(it.data)
        }, {
            onError(it)
        })

    }

    internal suspend fun changeNotes(notes: String?) {
        updateState { it.copy(comment = notes) }
    }

    internal suspend fun changeEmail(email: String?) {
        updateState { it.copy(email = email) }
    }

    internal suspend fun changeName(name: String?) {
        updateState { it.copy(name = name) }
    }

    internal suspend fun changeSurname(surname: String?) {
        updateState { it.copy(surname = surname) }
    }

    internal suspend fun changePhone(phone: String?) {
        updateState { it.copy(phone = it.phone?.copy(number = phone)) }
    }


    /**
     * @param param телефон или имя для предзаполнения нового клиента
     */

    internal fun processInitParameters(
        client: Client,
        param: String?
    ) {
        // Prefill applies only to a new client with a non-empty param, and it mutates the passed
        // client. The pattern allows an optional leading plus or digit followed by digits, dashes,
        // dots, spaces and parentheses. So "+1 (234) 567-89" becomes the phone, while "Alex" fails
        // the pattern and becomes the name.
        client.apply {
            if (id == 0) {
                if (!param.isNullOrEmpty()) {
                    when {
                        param.matches("^[+\\d]?[\\d-.\\s()]*$".toRegex()) -> {
                            this.phone = param
                        }
                        else -> {
                            this.name = param
                        }
                    }
                }
            }
        }
        viewModelScope.launch {
            // The whole client: its phone, birthday, notes, source, links and settings as well.
            updateState { client.toUi() }
            // The gallery is fetched only for a client that already exists on the server.
            if (state.value?.id != 0) {
                state.value?.let {
                    queryGallery()
                }
            }
        }
    }


}
