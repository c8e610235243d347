/*
 * Forwards a successful support-chat result to the hosting activity, which opens the chat from a
 * bundle holding the dialog, its users and its messages. Nothing happens unless the view model's
 * view is a WorkerSalaryFragment whose activity implements OpenAppointmentImpl.
 */
package ru.garnetix.beauty.business.feature_salary.worker

import android.os.Bundle

import ru.garnetix.beauty.business.common.core.OpenAppointmentImpl
import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message

class WorkerSalaryContactSupportChatListener(
    private val viewModel: WorkerSalaryViewModel,
) : OpenSupportService.SupportChatListener {

    override fun onSuccess(
        chat: Dialog?,
        usersList: ArrayList<ChatUser>,
        messages: ArrayList<Message>,
    ) {
        (viewModel.view as? WorkerSalaryFragment)?.activity
            ?.let { it as? OpenAppointmentImpl }
            ?.let { main ->
                val bundle = Bundle().apply {
                    // A null dialog gives an id of 0, and the dialog entry below is then stored as
                    // null.
                    putInt("dialog_id", chat?.id ?: 0)
                    putParcelable("dialog", chat)
                    putParcelableArrayList("users", usersList)
                    putParcelableArrayList("messages", messages)
                }
                main.openChat(bundle)
            }
    }
}
