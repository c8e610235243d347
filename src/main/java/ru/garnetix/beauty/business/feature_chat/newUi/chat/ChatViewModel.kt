/*
 * Drives a chat screen in MVI style: processIntents routes each ChatIntent to a handler that
 * either updates ChatState through updateState or calls the repository through safeApiCall. Setup
 * runs in order: SetArgs copies the dialog and users from a Bundle, then runs InitPager, which
 * builds a ChatPager and mirrors its message flow into state. Sending starts in fileReceived,
 * which uploads any attachments first; the upload listener then calls sendMessage with the server
 * files, or text is sent at once when nothing is attached. An outgoing message is shown in the
 * pager before the server answers. A dialog with id 0 is created on the server rather than sent
 * to.
 */
package ru.garnetix.beauty.business.feature_chat.newUi.chat

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.insert
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.base.removeIf
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogCreateRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MessagesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SendMessageRequest
import ru.garnetix.beauty.business.common.entity.LocalFile
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.file.DocumentUploader
import ru.garnetix.beauty.business.common.utils.file.FileProgressCallback
import ru.garnetix.beauty.business.common.utils.file.FileUploadingCallback
import ru.garnetix.beauty.business.feature_chat.newUi.chat.mvi.ChatIntent
import ru.garnetix.beauty.business.feature_chat.newUi.chat.mvi.ChatState

class ChatViewModel : BaseMVIViewModel<ChatState, ChatIntent>() {
    /**
     * Read once when the view model is built, and used as the author of every outgoing message.
     */
    private val userId = Preferences.getInstance().userId
    /**
     * Null until initPager runs, so pager?. calls made earlier, such as LoadMore or RemoveMessage,
     * do nothing.
     */
    private var pager: ChatPager? = null

    override fun getInitialState(): ChatState = ChatState()

    override fun processIntents(intent: ChatIntent) {
        when (intent) {
            is ChatIntent.SetArgs -> setArgs(intent.args)
            is ChatIntent.InitPager -> initPager()
            is ChatIntent.SetFile -> setFile(intent.file)
            is ChatIntent.SendMessage -> fileReceived(intent.context)
            is ChatIntent.ChangeTextMessage -> changeCurrentText(intent.message)
            is ChatIntent.LoadMore -> loadMore()
            is ChatIntent.RemoveMessage -> removeMessage(intent.id)
            is ChatIntent.RemoveFile -> removeFile(intent.id)
            is ChatIntent.UnUpdate -> {}
        }
    }

    /**
     * Drops every attached local file whose id matches, leaving the rest of the list.
     */
    private fun removeFile(id: Int) {
        viewModelScope.launch {
            updateState { copy(localFile = localFile.removeIf { it.id == id }) }
        }
    }

    private fun loadMore() {
        viewModelScope.launch {
            pager?.loadNextPage()
        }
    }

    private fun changeCurrentText(message: String) {
        viewModelScope.launch {
            updateState { copy(currentTextMessage = message) }
        }
    }

    private fun removeMessage(id: Int) {
        viewModelScope.launch {
            pager?.removeMessage(id)
        }
    }

    private fun createDialog(message: Message) {
        val dialog = dataState.dialog
        // The first entry of the users list, or null when the list is null or empty.
        val id = dataState.users?.getOrNull(0)

        // isSupport is checked before isPrivate, so a dialog with both flags is created as
        // "support"; with no dialog, "garnetix" is used without a user id.
        val request = when {
            dialog != null && dialog.isSupport -> {
                DialogCreateRequest.createFromMessage("support", dialog, message, id)
            }
            dialog != null && dialog.isPrivate -> {
                DialogCreateRequest.createFromMessage("personal", dialog, message, id)
            }
            else -> {
                DialogCreateRequest.createFromMessage("garnetix", dialog, message, null)
            }
        }

        // On success the state's dialog is replaced by the server's dialog, so later sends use its
        // real id instead of 0.
        safeApiCall(
            {
                repository.apiDialogCreate(request, 3)
            },
            {
                viewModelScope.launch {
                    updateState { copy(dialog = it.data.dialog) }
                }
            },
            { onError(it) }
        )
    }

    /**
     * Builds a message with a random id and the current text, copying any uploaded files into a
     * new list. The message is added to the pager at once, then replaced through updateMessage
     * when the server returns it. For example, with dialog id 5 the message is stored in state and
     * sent to dialog 5. With dialog id 0, createDialog runs and nothing else in this method
     * happens.
     */
    private fun sendMessage(currentLoadedFile: List<ServerFile>? = null) {
        val id = ColorUtils.createRandomID()
        val message = Message(id, userId, null, null, null, dataState.currentTextMessage, 0, 0, 0, 0,
            if (currentLoadedFile == null) arrayListOf() else ArrayList(currentLoadedFile))

        pager?.addNewMessage(message)
        val dialog = dataState.dialog

        // A dialog with id 0 doesn't exist on the server yet, so it is created with this message
        if (dialog?.id == 0) {
            createDialog(message)
            return
        } else {
            viewModelScope.launch {
                updateState { copy(message = message) }
            }
        }

        // The dialog id falls back to 0 when the state has no dialog.
        safeApiCall(
            { repository.apiSendMessage(SendMessageRequest(message, dataState.dialog?.id ?: 0)) },
            { pager?.updateMessage(it.data) },
            { onError(it) }
        )
    }

    private fun fileReceived(context: Context) {
        // This check passes whenever localFile is non-null, so files is null only when there is no
        // list at all. Entries with a null localUri are skipped, so a list of such entries gives
        // an empty files list and text is sent alone.
        val files = if (dataState.localFile?.map { it.localUri } != null){
            ArrayList<Uri>().apply {
                dataState.localFile?.forEach {
                    it.localUri?.let { it1 -> add(it1) }
                }
            }
        } else { null }

        // The same uri list is converted twice, once for each uploader below.
        val uriFiles = if (files != null) DocumentUploader.urisToDocUris(files, context) else listOf()
        val pathFiles = if (files != null) FileLoader.urisToPathsMedia(files, context) else listOf()

        // Each non-empty group gets its own uploader and its own FileUploadingListener, and each
        // listener calls sendMessage with the files that uploader returns.
        if (files != null && files.isNotEmpty()) {
            if (uriFiles.isNotEmpty()) {
                DocumentUploader(uriFiles, FileUploadingListener(), this).apply {
                    setLoadingWrapper(FileProgressListener())
                    upload()
                }
            }

            if (pathFiles.isNotEmpty()) {
                FileLoader(pathFiles, FileUploadingListener(), this).apply {
                    setLoadingWrapper(FileProgressListener())
                    upload()
                }
            }
        } else sendMessage()
    }

    /**
     * Shows the progress dialog when an upload starts and hides it when the upload ends; progress
     * steps are ignored.
     */
    inner class FileProgressListener : FileProgressCallback {
        override fun onCreate(max: Int) {
            showProgressDialog()
        }

        override fun onDestroy() {
            hideProgressDialog()
        }

        override fun onProgress(current: Int, max: Int) {

        }
    }

    inner class FileUploadingListener :
        FileUploadingCallback {
        override fun onFilesLoaded(images: ArrayList<ServerFile>) {
            sendMessage(images)
        }
    }

    /**
     * Adds the picked file to the attachment list in state, through the insert helper.
     */
    private fun setFile(file: LocalFile) {
        viewModelScope.launch {
            updateState { copy(localFile = localFile.insert(file)) }
        }
    }

    /**
     * Reloads the dialog and its user list into state. It is called on every page load, and its
     * errors go to onGlobalError rather than onError.
     */
    fun loadDataBackground() {
        val dialog = dataState.dialog
        safeApiCall(
            {
                val dialogId = dialog?.id ?: 0
                // Private takes priority over client here; anything else loads as "garnetix".
                val type = when{
                    dialog != null && dialog.isPrivate -> "personal"
                    dialog != null && dialog.isClient -> "support"
                    else -> "garnetix"
                }
                repository.apiDialogLoad(DialogRequest(dialogId, true, false, false, type = type))
            },
            {
                viewModelScope.launch {
                    updateState {
                        copy(
                            dialog = it.data.dialog,
                            users = it.data.usersList
                        )
                    }
                }
            },
            {onGlobalError(it)}
        )
    }

    private fun initPager() {
        // Without a dialog in state no pager is made, so paging and message flow never start.
        val dialog = dataState.dialog ?: return
        val id = dialog.id

        // The loader keeps the dialog id read at this point. If createDialog later gives the
        // dialog a real id, this pager still uses the old one. For id 0 it returns an empty page
        // without any network call. Otherwise each page shows progress, refreshes the dialog, and
        // fetches messages after id_message, or 0 for the first page. On failure it reports the
        // error and returns an empty page.
        pager = ChatPager { id_message: Int? ->
            if (id == 0) return@ChatPager listOf<Message>()
            showProgressDialog()
            loadDataBackground()
            val task = repository.apiLoadMessages(MessagesRequest(id, id_message ?: 0))
            hideProgressDialog()

            task.exceptionOrNull()?.let {
                onError(it)
                return@ChatPager listOf<Message>()
            }

            task.getOrThrow().data.messages
        }

        viewModelScope.launch {
            // Collects for the view model's lifetime. Each emission is written into the existing
            // listMessage holder, and state is copied with that same holder.
            pager!!.messagesFlow.collect {
                updateState {
                    listMessage.value = it
                    copy(listMessage = listMessage)
                }
            }
        }


        // Starts loading the first page right after the pager is built.
        loadMore()
    }

    /**
     * The keys "dialog", "users" and "messages" are read from the Bundle, and users default to an
     * empty list. Initial messages are added to the pager only after the state update and
     * InitPager have been requested.
     */
    private fun setArgs(args: Bundle) {
        viewModelScope.launch {
            updateStateAndExecuteIntent(
                 {
                    copy(
                        dialog = args.getParcelable("dialog"),
                        users = args.getParcelableArrayList("users") ?: arrayListOf()
                    )
                },
                ChatIntent.InitPager
            )

            (args.getParcelableArrayList<Message>("messages") as List<Message>?)?.let {
                for (message in it) {
                    pager?.addNewMessage(message)
                }
            }
        }
    }

}
