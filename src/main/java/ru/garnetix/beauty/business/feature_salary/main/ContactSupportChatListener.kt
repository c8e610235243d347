/*
 * Opens the support chat from the salary screen: on success the dialog, its users and messages are
 * packed into a Bundle and handed to openChat on the host activity.
 */
package ru.garnetix.beauty.business.feature_salary.main

import android.os.Bundle

import ru.garnetix.beauty.business.common.core.OpenAppointmentImpl
import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message

class ContactSupportChatListener internal constructor(private val viewModel: SalaryViewModel) : OpenSupportService.SupportChatListener {
    override fun onSuccess(
        chat: Dialog?,
        usersList: ArrayList<ChatUser>,
        messages: ArrayList<Message>
    ) {
        val view = viewModel.view
        // Only proceeds when the view model's view is a SalaryMainFragment whose activity
        // implements OpenAppointmentImpl; any other view, a missing activity or another activity
        // type silently opens nothing.
        val impl =
            (if (view is SalaryMainFragment) view else null)?.getActivity()
                ?.let { it as? OpenAppointmentImpl }
        if (impl != null) {
            val bundle = Bundle()
            // A null dialog still produces entries: dialog_id becomes 0 and the dialog parcelable
            // is null.
            bundle.putInt("dialog_id", chat?.id ?: 0)
            bundle.putParcelable("dialog", chat)
            bundle.putParcelableArrayList("users", usersList)
            bundle.putParcelableArrayList("messages", messages)
            impl.openChat(bundle)
        }
    }
}
