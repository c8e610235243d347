/*
 * Keeps the chat screen's paged dialog list in step with user actions and server replies by
 * editing one shared DialogPager in place. Several intents first find a dialog's index by id in
 * dialogPager.listData, then call updateItem, addItem or removeItem. Server work goes through
 * safeApiCall: its success block edits the list and its error block calls onError. After a dialog
 * is removed or reloaded, the chat badge is requested again. Choosing a filter marks it in state
 * and then runs InitPaging, which stores the pager and filters the first time and resets the pager
 * on later calls.
 */
package ru.garnetix.beauty.business.feature_chat.newUi.dialogs

import android.content.Context
import android.media.MediaPlayer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.Garnetix
import ru.garnetix.beauty.business.common.base.FilterChat
import ru.garnetix.beauty.business.common.base.Group
import ru.garnetix.beauty.business.common.base.Personal
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.DialogCreateResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.FavoriteResponse
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.mvi.DialogsIntent
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.mvi.DialogsState

class DialogsViewModel : BaseMVIViewModel<DialogsState, DialogsIntent>() {
    /**
     * The pager receives this view model, and initPaging puts this same instance into
     * state.dialogs, so later edits to it change the list that the state exposes.
     */
    private var dialogPager = DialogPager(this)

    /**
     * Read once when the view model is built; requestDialogBadge uses its id.
     */
    val project: Project = repository.checkedProject

    override fun getInitialState(): DialogsState = DialogsState()

    override fun processIntents(intent: DialogsIntent) {
        // PushCode and InitPaging take the same path, so a push code either sets up paging or
        // resets it.
        when (intent) {

            is DialogsIntent.SelectFilter -> selectFilter(intent.filter)
            is DialogsIntent.InitPaging -> initPaging()
            is DialogsIntent.loadSingleMessage -> loadSingleMessage(intent.context, intent.dialogID)
            is DialogsIntent.RemoveDialog -> removeDialog(intent.dialogId, intent.isDeleted)
            is DialogsIntent.OnFavoriteClick -> onFavoriteClick(intent.dialog)
            is DialogsIntent.PushCode -> initPaging()
            is DialogsIntent.LoadDialog -> loadDialog(intent.dialogID, intent.mode)
            is DialogsIntent.UpdateDialog -> {
                // The search keeps the first match: for listed ids [7, 3, 3] and id 3 it gives 1.
                // The index stays -1 when the id is not listed, and then nothing changes.
                var position = -1
                dialogPager.listData.forEachIndexed { index, dialog ->
                    if (position == -1 && dialog.id == intent.dialog.id) {
                        position = index
                    }
                }
                if (position > -1) {
                    dialogPager.updateItem(position, intent.dialog)
                }
            }

            is DialogsIntent.AddDialog -> dialogPager.addItem(0, intent.dialog)
            is DialogsIntent.RefreshList -> dialogPager.reset()
            is DialogsIntent.SetFavorite -> setFavorite(intent.dialogId, intent.isFavorite)
        }
    }

    private fun onFavoriteClick(dialog: Dialog) {
        // Only the dialog id goes to the server, and the favorite flag it returns becomes the new
        // local value.
        safeApiCall({
            repository.apiFavorite(dialog.id)
        }, { data ->
            var position = -1
            dialogPager.listData.forEachIndexed { index, listedDialog ->
                if (position == -1 && listedDialog.id == dialog.id) {
                    position = index
                }
            }
            if (position > -1) {
                // The replacement copies the dialog passed with the intent, not the listed one, so
                // any fields that changed in the list since the click are overwritten.
                dialogPager.updateItem(
                    position,
                    dialog.copy(isFavorite = (data.data as FavoriteResponse.Data).favorite)
                )
            }
        }, {
            onError(it)
        })
    }

    /**
     * Changes the list only and makes no server call; a dialog id that is not listed is ignored.
     */
    private fun setFavorite(dialogId: Int, isFavorite: Boolean) {
        var position = -1
        dialogPager.listData.forEachIndexed { index, dialog ->
            if (position == -1 && dialog.id == dialogId) {
                position = index
            }
        }

        // This lookup and the index search above both stop at the same first match, so the updated
        // copy lands where it was taken from.
        dialogPager.listData.firstOrNull { it.id == dialogId }?.let {
            val dialog = it.copy(isFavorite = isFavorite)
            if (position > -1) {
                dialogPager.updateItem(
                    position,
                    dialog
                )
            }
        }
    }

    private fun requestDialogBadge() {
        safeApiCall({
            // Asks for the badge with the "owner" argument and the checked project's id. Both the
            // reply and any error are dropped.
            Repository.getInstance().apiLoadChatBadge("owner", project.id)
        }, { data ->

        }, {

        })
    }

    /**
     * Builds new filter instances on every call, so none of them carry a selection from state.
     */
    fun getFilters() = listOf<FilterChat>(Garnetix(), Personal(), Group())

    private fun removeDialog(dialogId: Int, isDeleted: Boolean) {

        // An already deleted dialog is only removed locally. Otherwise apiExitDialog runs first,
        // and the dialog leaves the list only after that call succeeds.
        if (isDeleted) {
            var position = -1
            dialogPager.listData.forEachIndexed { index, dialog ->
                if (position == -1 && dialog.id == dialogId) {
                    position = index
                }
            }
            if (position > -1) {
                dialogPager.removeItem(position)
            }
            requestDialogBadge()
        } else {
            safeApiCall({
                repository.apiExitDialog(dialogId)
            }, { data ->
                var position = -1
                dialogPager.listData.forEachIndexed { index, dialog ->
                    if (position == -1 && dialog.id == dialogId) {
                        position = index
                    }
                }
                if (position > -1) {
                    dialogPager.removeItem(position)
                }
                requestDialogBadge()
            }, {
                onError(it)
            })
        }
    }

    private fun loadDialog(dialogID: Int, mode: Int) {
        safeApiCall({
            // Asks for the dialog with msg set and without users or messages.
            repository.apiDialogLoad(
                DialogRequest(dialogID, users = false, messages = false, msg = true)
            )
        }, { data ->
            var position = -1
            dialogPager.listData.forEachIndexed { index, dialog ->
                if (position == -1 && dialog.id == (data.data as DialogCreateResponse.Data).dialog?.id) {
                    position = index
                }
            }
            (data.data as DialogCreateResponse.Data).dialog?.let { dialog ->
                // Mode 45 puts the loaded dialog on top instead of updating it in place
                if (mode == 45) {
                    dialogPager.addItem(0, dialog)
                } else if (position > -1) {
                    dialogPager.updateItem(position, dialog)
                }
            }
            requestDialogBadge()
            // The progress bar is hidden only on success; failures go to onError alone.
            hideProgressBar()
        }, {
            onError(it)
        })
    }

    private fun loadSingleMessage(context: Context, dialogID: Int) {
        safeApiCall({
            repository.apiDialogLoad(
                DialogRequest(dialogID, users = false, messages = false, msg = true)
            )
        }, { data ->
            var position = -1
            dialogPager.listData.forEachIndexed { index, dialog ->
                if (position == -1 && dialog.id == (data.data as DialogCreateResponse.Data).dialog?.id) {
                    position = index

                }
            }

            // A dialog already in the list is refreshed quietly. An unlisted one plays the message
            // sound and goes to the top.
            if (position > -1) {
                (data.data as DialogCreateResponse.Data).dialog?.let { dialog ->
                    dialogPager.updateItem(
                        position, dialog
                    )
                }
            } else {
                val mMediaPlayer = MediaPlayer.create(
                    context,
                    R.raw.hangouts_message
                )
                // Frees the player once playback ends; each unlisted arrival creates its own
                // player.
                mMediaPlayer.setOnCompletionListener { it.release() }
                mMediaPlayer.start()
                (data.data as DialogCreateResponse.Data).dialog?.let { dialog ->
                    dialogPager.addItem(0, dialog)
                }
            }
            requestDialogBadge()
        }, {
            onError(it)
        })
    }

    private fun selectFilter(filter: FilterChat) {
        viewModelScope.launch {
            // Each filter's selected flag is set by comparing its key with the chosen one. The
            // state update happens before InitPaging runs.
            updateStateAndExecuteIntent({
                val filters = it.filters.map { item ->
                    item.copySelected(item.key == filter.key)
                }
                it.copy(filters = filters)
            }, DialogsIntent.InitPaging)
        }
    }

    private fun initPaging() {
        // A null dialogs field marks the first call. It installs the pager and a new filter list,
        // and every later call just resets the pager.
        if (state.value?.dialogs == null) {
            viewModelScope.launch {
                updateState {
                    it.copy(
                        dialogs = dialogPager,
                        filters = getFilters()
                    )
                }
            }
        } else {
            dialogPager.reset()
        }
    }

}
