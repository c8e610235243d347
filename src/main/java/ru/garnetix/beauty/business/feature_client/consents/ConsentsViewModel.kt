/*
 * Drives a client's consents screen: it reads the client id from the arguments, loads that
 * client's consents, and lets the user toggle each consent or add and remove its files. Files are
 * saved in steps. Files without a server id are uploaded through DocumentUploader or FileLoader,
 * each server response replaces those local entries, and then the whole list is sent with
 * saveConsents. The shared uploadsInProgress counter decides when that final save happens.
 * oldState is a snapshot taken after every successful load or save, and comparing it with the live
 * state tells whether there are unsaved edits.
 */
package ru.garnetix.beauty.business.feature_client.consents

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.insertAll
import ru.garnetix.beauty.business.common.base.insertAt
import ru.garnetix.beauty.business.common.base.removeFirst
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.data.network.entity.request.ConsentsRequest
import ru.garnetix.beauty.business.common.entity.Consent
import ru.garnetix.beauty.business.common.entity.LocalFile
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.file.DocumentUploader
import ru.garnetix.beauty.business.common.utils.file.FileProgressCallback
import ru.garnetix.beauty.business.common.utils.file.FileUploadingCallback
import ru.garnetix.beauty.business.feature_client.consents.mvi.ConsentsIntent
import ru.garnetix.beauty.business.feature_client.consents.mvi.ConsentsState
import ru.garnetix.beauty.business.feature_client.consents.mvi.toState
import ru.garnetix.beauty.business.feature_online_booking.settings.BookingSettingsFragment

class ConsentsViewModel : BaseMVIViewModel<ConsentsState, ConsentsIntent>() {

    /**
     * Baseline for isChangedConsent. It is reassigned only inside the successful load and save
     * handlers, so local edits never touch it.
     */
    var oldState : ConsentsState ? = null
    /**
     * Raised in FileProgressListener.onCreate and lowered in onDestroy. When it falls back to
     * zero, the save is sent. fileReceived also reads it to decide whether it should save on its
     * own.
     */
    private var uploadsInProgress = 0
    private val user = Preferences.getInstance().user
    /**
     * Holds the type of the two-button bottom dialog to show, where null means none.
     * openOnlineBooking sets it to the online-entry type when there are unsaved changes.
     */
    val showTwoBottomDialog = MutableStateFlow<String?>(null)


    override fun getInitialState(): ConsentsState = ConsentsState()


    override fun processIntents(intent: ConsentsIntent) {
        when (intent) {
            is ConsentsIntent.GetArguments -> getArguments(intent.args)
            is ConsentsIntent.GetConsents -> getConsents(intent.clientId)
            is ConsentsIntent.AddFile -> addFile(
                intent.localUri,
                intent.code,
                intent.name,
                intent.extension
            )
            is ConsentsIntent.FileReceived -> fileReceived(intent.context)
            is ConsentsIntent.FileReceivedAndCallback -> fileReceived(
                intent.context,
                intent.onSuccess
            )
            is ConsentsIntent.ChangeActive -> changeActive(intent.code)
            is ConsentsIntent.DeleteFile -> deleteFile(intent.code, intent.file)
            is ConsentsIntent.SaveConsents -> saveConsents(intent.onSuccess)
            is ConsentsIntent.OpenOnlineBooking -> openOnlineBooking()
            is ConsentsIntent.ShowTwoBottomDialog -> showTwoBottomDialog(intent.isShowType)
        }
    }

    /**
     * Compares the live state with the last loaded or saved snapshot using equals. While oldState
     * is still null, any non-null state counts as changed.
     */
    fun isChangedConsent(): Boolean {
        return oldState != state.value
    }

    private fun showTwoBottomDialog(isShowType: String?){
        showTwoBottomDialog.value = isShowType
    }

    private fun openOnlineBooking(){
        // With unsaved edits, the dialog is raised instead of navigating, so the edits are not
        // left behind silently.
        if(isChangedConsent()){
            showTwoBottomDialog("TYPE_BOTTOM_DIALOG_ONLINE_ENTRY")
        } else {
            view?.mviForward(BookingSettingsFragment.newInstance(), true)
        }
    }

    private fun changeActive(code: String){
        viewModelScope.launch {
            // Consents are matched by code. An unknown code leaves the state unchanged.
            val consent = state.value?.listConsents?.firstOrNull { consent -> consent.code == code }
            // Flips the flag, so true becomes false and false becomes true, then writes the
            // consent back by the same code.
            consent?.let { updateConsent(it.copy(isActive = !it.isActive)) }
        }
    }

    private fun deleteFile(code: String, file: LocalFile){
        viewModelScope.launch {
            val consent = state.value?.listConsents?.firstOrNull { consent -> consent.code == code }
            consent?.let {
                // Removes the first entry equal to the given file. A consent whose files list is
                // null keeps null.
                updateConsent(
                    it.copy(
                        files = it.files?.removeFirst(file)
                    )
                )
            }
        }
    }

    private fun getArguments(args: Bundle){
        // Bundle.getInt returns 0 when the "client_id" key is missing, so the load would then
        // request client 0.
        val clientId = args.getInt("client_id")
        sendIntent(ConsentsIntent.GetConsents(clientId))
    }


    private fun getConsents(clientId: Int){
        // The bar is hidden only in the success branch. Failures are passed to onGlobalError.
        showProgressBar()
        safeApiCall(
            call = { repository.getConsents(clientId) },
            onSuccess = { response ->
                viewModelScope.launch {
                    updateState {
                        it.copy(
                            clientId = clientId,
                            listConsents = response.data.map { serverState -> serverState.toState() }.toMutableList()
                        ).also {
                            // The freshly loaded state becomes the baseline, so isChangedConsent
                            // is false right after loading.
                            oldState = it
                        }
                    }
                }
                hideProgressBar()
            },
            onError = ::onGlobalError
        )
    }


    private fun saveConsents(onSuccess: (() -> Unit)?){
        // The request is built from the current state when the call runs. A missing clientId falls
        // back to 0 and a missing list to an empty one.
        showProgressDialog()
        safeApiCall(
            call = {
                val request = ConsentsRequest(
                    userId = user.id,
                    clientId = state.value?.clientId ?: 0,
                    consents = state.value?.listConsents ?: emptyList()
                )
                repository.saveConsents(request)
            },
            onSuccess = { response ->
                viewModelScope.launch {
                    updateState {
                        it.copy(
                            listConsents = response.data.map { serverState -> serverState.toState() }.toMutableList()
                        ).also {
                            // The server's copy of the list replaces the local one and becomes the
                            // new baseline, which clears the unsaved-changes check.
                            oldState = it
                        }
                    }
                }
                hideProgressDialog()
                onSuccess?.invoke()
            },
            onError = ::onError
        )
    }

    // при выборе файла
    private fun addFile(localUri: Uri, code: String, name: String, extension: String){
        // The new file has no id, so it counts as pending until fileReceived uploads it.
        viewModelScope.launch {
            val consent = state.value?.listConsents?.firstOrNull { consent -> consent.code == code }
            consent?.let {
                updateConsent(
                    it.copy(
                        files = it.files?.insertAt(
                            index = 0,
                            element = LocalFile(
                                name = name,
                                extension = extension.substringAfter('/'),
                                localUri = localUri
                            )
                        )
                    )
                )
            }
        }
    }



    // выбор файлов
    private fun fileReceived(context: BaseActivity?, onSuccess: (() -> Unit)? = null) {
        // Each consent is handled separately. Only files with a null id and a non-null localUri
        // are pending, and the same URIs are passed to both converters, each of which may yield
        // its own upload batch.
        state.value?.listConsents?.forEachIndexed { index, consent ->
            val files = consent.files?.filter { file -> file.id == null }?.mapNotNull { file -> file.localUri }
            // isLast is true only on the final consent, which is where the direct save decision
            // below is made.
            val isLast = index == (state.value?.listConsents?.size ?: 0) - 1
            var docUris: List<Uri> = emptyList()
            var filesPaths: List<String> = emptyList()
            files?.let {
                docUris = DocumentUploader.urisToDocUris(it, context)
                filesPaths = FileLoader.urisToPathsMedia(it, context)
            }
            // отправка всех файлов
            if (docUris.isNotEmpty()) {
                // Each batch gets its own listener tied to this consent, so uploaded files are
                // merged back into the right entry.
                val uploader = DocumentUploader(
                    files = docUris,
                    loadingListener = FileUploadingListener(consent),
                    viewModel = this
                ).apply {
                    // The progress wrapper carries onSuccess through to the save that runs when
                    // the last upload finishes.
                    setLoadingWrapper(FileProgressListener(onSuccess))
                }
                uploader.upload()
            }
            if (filesPaths.isNotEmpty()) {
                val loader = FileLoader(
                    files = filesPaths,
                    loadingListener = FileUploadingListener(consent),
                    viewModel = this
                ).apply {
                    setLoadingWrapper(FileProgressListener(onSuccess))
                }
                loader.upload()
            }

            // Example: the last consent has no pending files and no upload is running, so the save
            // is sent here. Otherwise it comes from FileProgressListener.onDestroy once the
            // counter reaches zero.
            if (isLast && (files == null || files.isEmpty()) && uploadsInProgress == 0) {
                sendIntent(ConsentsIntent.SaveConsents(onSuccess))
            }
        }
    }

    /**
     * Finds the position of the first consent with the same code and stores newConsent there.
     */
    suspend fun updateConsent(newConsent: Consent){
        updateState {
            it.copy(
                listConsents = it.listConsents.update(
                    it.listConsents.indexOfFirst { consent -> consent.code == newConsent.code },
                    newConsent
                )
            )
        }
    }


    /**
     * Each running upload moves the shared counter up once and down once. Whichever upload
     * finishes last triggers the save and hides the dialog.
     */
    inner class FileProgressListener(val onSuccess: (() -> Unit)?): FileProgressCallback {
        override fun onCreate(max: Int) {
            uploadsInProgress++
            if (uploadsInProgress != 0) showProgressDialog()

        }

        // после завершения последней загрузки сохраняем согласия
        override fun onDestroy() {
            uploadsInProgress--
            if (uploadsInProgress == 0) {
                sendIntent(ConsentsIntent.SaveConsents(onSuccess))
                hideProgressDialog()
            }
        }

        override fun onProgress(current: Int, max: Int) {}
    }


    inner class FileUploadingListener(val consent: Consent): FileUploadingCallback {
        /**
         * The consent is looked up again in the current state by code, so edits made during the
         * upload are kept. Its still-local files are dropped and the server files are put in
         * front. For example, [local a, saved x] with upload result [a'] becomes [a', x].
         */
        override fun onFilesLoaded(images: ArrayList<ServerFile>) {
            viewModelScope.launch {
                state.value?.listConsents
                    ?.firstOrNull { item -> item.code == consent.code }
                    ?.let { item ->
                        item.copy(
                            files = item.files?.filter { file -> file.id != null }?.insertAll(
                                elements = images.map { file -> file.toConsentsFile() },
                                index = 0
                            )
                        )
                            .run {
                                updateConsent(this)
                            }
                    }
            }
        }
    }


    /**
     * The result has an id and no localUri, so later passes of fileReceived treat it as already
     * uploaded.
     */
    fun ServerFile.toConsentsFile() : LocalFile {
        return LocalFile(
            id = id.toInt(),
            name = name,
            link = link,
            extension = extension
        )
    }
}
