/*
 * Defines the closed set of actions a chat screen can send, so a `when` over ChatIntent can cover
 * each case; actions with no data are singleton objects.
 */
package ru.garnetix.beauty.business.feature_chat.newUi.chat.mvi

import android.content.Context
import android.os.Bundle

import ru.garnetix.beauty.business.common.entity.LocalFile

sealed class ChatIntent {
    data class SetArgs(val args: Bundle): ChatIntent()
    data class SendMessage(val context: Context): ChatIntent()
    data class ChangeTextMessage(val message: String): ChatIntent()
    data class SetFile(val file: LocalFile): ChatIntent()
    /**
     * Files and messages to remove are named by an Int id, not by the object itself.
     */
    data class RemoveFile(val id: Int): ChatIntent()
    data class RemoveMessage(val id: Int): ChatIntent()
    object UnUpdate : ChatIntent()
    object InitPager : ChatIntent()
    object LoadMore : ChatIntent()
}
