/*
 * Opens a chat dialog with a user. createDialog saves the caller's listener and asks the API for
 * the dialog. openChat then packs the dialog, users and messages into a Bundle, hands it to the
 * listener and clears the listener. Two shared fields, the listener and the waiting flag, make
 * sure only one request runs at a time, and every branch that finishes clears the flag again.
 */
package ru.garnetix.beauty.business.common.utils

import android.os.Bundle

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.DialogCreateResponse
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.preferences.Preferences

object OpenClientChatService {
    private var listener: DialogCreateListener? = null
    private var supportWaitingFlag = false

    fun createDialog(user: ChatUser,
                     viewModel: BaseViewModel<out BaseView>,
                     callback: DialogCreateListener?) {
        // While a request is still running, further calls are ignored, and their callbacks are
        // never stored or called.
        if (!supportWaitingFlag) {
            listener = callback
            createPersonal(user, viewModel)
            supportWaitingFlag = true
        }
    }

    private fun createPersonal(user: ChatUser,
                               viewModel: BaseViewModel<out BaseView>) {
        // Asks for users and messages for this user id with concept support.
        viewModel.safeApiCall({viewModel.repository.apiDialogLoad(DialogRequest(users = true, messages = true, msg = false,
                                                                                userId = user.id, concept = "support"))},
                              { it: DialogCreateResponse ->
                                  if (!it.isError && it.data.dialog != null) {
                                      val result = it.data!!
                                      with(result) {
                                          // If the messages are null, an empty list is sent, so
                                          // the receiver always gets a list.
                                          openChat(result.dialog, result.usersList, result.messages?.list ?: arrayListOf())
                                          supportWaitingFlag = false
                                      }
                                  } else {
                                      // DIALOG_NOT_FOUND or a missing dialog opens a locally built
                                      // dialog with the user and the current account instead of
                                      // reporting an error. The type is checked in order: client
                                      // gives "support", staff gives "personal", support gives
                                      // "garnetix", otherwise null.
                                      if (it.error?.code == "DIALOG_NOT_FOUND" || it.data.dialog == null) {
                                          openChat(Dialog(user.name, user.online, if (user.isClient()) "support" else if (user.isStaff()) "personal" else if (user.isSupport()) "garnetix" else null),
                                                   arrayListOf(user, ChatUser(Preferences.getInstance())),
                                                   arrayListOf())
                                          supportWaitingFlag = false
                                      } else {
                                          // Any other error drops the listener unnotified and
                                          // sends the error to the view model.
                                          supportWaitingFlag = false
                                          listener = null
                                          viewModel.onError(it.error)
                                      }
                                  }
                              },
                              {
                                  // A failed call that maps to DIALOG_NOT_FOUND still opens a
                                  // locally built dialog, the same one the response branch builds.
                                  if (viewModel.getApiError(it).code == "DIALOG_NOT_FOUND")
                                      openChat(Dialog(user.name, user.online, if (user.isClient()) "support" else if (user.isStaff()) "personal" else if (user.isSupport()) "garnetix" else null),
                                               arrayListOf(user, ChatUser(Preferences.getInstance())),
                                               arrayListOf())
                                  else
                                      viewModel.onError(it)
                                  // Runs on every failure. On the DIALOG_NOT_FOUND path, openChat
                                  // has already cleared the listener.
                                  supportWaitingFlag = false
                                  listener = null
                              })
    }

    private fun openChat(dialogInstance: Dialog?,
                         usersArray: ArrayList<ChatUser>,
                         messages: ArrayList<Message>) {
        val args = Bundle()
        args.putInt("mode", 323)
        // Uses 0 when there is no dialog or no id.
        args.putInt("dialog_id", dialogInstance?.id ?: 0)
        args.putParcelable("dialog", dialogInstance)
        args.putParcelableArrayList("users", usersArray)
        args.putParcelableArrayList("messages", messages)
        // Each createDialog notifies its listener at most once, because openChat clears it right
        // after the call.
        listener?.onDialogCreated(args)
        listener = null
    }

    /**
     * Receives the Bundle built by openChat, with the keys mode, dialog_id, dialog, users and
     * messages.
     */
    interface DialogCreateListener {
        fun onDialogCreated(args: Bundle?)
    }
}
