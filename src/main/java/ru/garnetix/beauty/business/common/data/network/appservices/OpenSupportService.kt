package ru.garnetix.beauty.business.common.data.network.appservices

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogRequest
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.preferences.Preferences

/**
 * Loads the user's support dialog with its users and messages and hands them to the listener,
 * which opens the chat. Errors go to the view model. When the user has no support dialog yet
 * (error DIALOG_NOT_FOUND, which the older chat screens read as 777) an empty one is opened, as
 * they did.
 */
object OpenSupportService {

    private const val SUPPORT_CONCEPT = "garnetix"
    private const val DIALOG_NOT_FOUND = "DIALOG_NOT_FOUND"

    interface SupportChatListener {
        fun onSuccess(chat: Dialog?, usersList: ArrayList<ChatUser>, messages: ArrayList<Message>)
    }

    @JvmStatic
    fun start(viewModel: BaseViewModel<*>, listener: SupportChatListener) {
        viewModel.safeApiCall(
            {
                viewModel.repository.apiDialogLoad(
                    DialogRequest(
                        users = true,
                        messages = true,
                        msg = false,
                        userId = Preferences.getInstance().userId,
                        concept = SUPPORT_CONCEPT
                    )
                )
            },
            { response ->
                when {
                    !response.isError() -> listener.onSuccess(
                        response.data.dialog,
                        response.data.usersList,
                        response.data.messages?.list ?: arrayListOf()
                    )
                    response.error?.code == DIALOG_NOT_FOUND -> listener.onSuccess(
                        Dialog(App.getStr(R.string.maintanance_service), true, SUPPORT_CONCEPT),
                        arrayListOf(),
                        arrayListOf()
                    )
                    else -> viewModel.onError(response.error)
                }
            },
            { viewModel.onError(it) }
        )
    }
}
