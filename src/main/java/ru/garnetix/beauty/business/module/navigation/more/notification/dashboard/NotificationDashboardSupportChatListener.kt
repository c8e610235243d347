/*
 * Handles a successful support-chat lookup. It builds a chat screen from the dialog, its users and
 * its messages, and swaps that screen into the fragment's parent container.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard

import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.feature_chat.ChatWrapper

class NotificationDashboardSupportChatListener(
  private val fragment: NotificationDashboardFragment,
) : OpenSupportService.SupportChatListener {
  override fun onSuccess(chat: Dialog?, usersList: ArrayList<ChatUser>, messages: ArrayList<Message>) {
    // If the fragment has no parent, nothing is shown.
    fragment.parent?.replaceFragment(ChatWrapper.newInstance(chat, usersList, messages))
  }
}
