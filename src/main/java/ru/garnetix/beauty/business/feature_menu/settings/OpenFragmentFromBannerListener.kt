/*
 * Handles a successful support-chat response by sending a chat screen, built from the returned
 * dialog, users and messages, to the settings view, so the support request ends by opening that
 * chat.
 */
package ru.garnetix.beauty.business.feature_menu.settings

import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.feature_chat.ChatWrapper

class OpenFragmentFromBannerListener(
    private val viewModel: SettingsViewModel
) : OpenSupportService.SupportChatListener {
    override fun onSuccess(
        chat: Dialog?,
        usersList: ArrayList<ChatUser>,
        messages: ArrayList<Message>
    ) {
        // With no view attached, the safe call drops the result and no navigation happens.
        viewModel.view?.mviForward(
            ChatWrapper.newInstance(
                chat,
                usersList,
                messages,
            )
        )
    }
}
