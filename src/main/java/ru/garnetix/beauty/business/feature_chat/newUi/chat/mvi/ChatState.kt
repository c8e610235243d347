/*
 * Holds the chat screen's state as one snapshot, with the message list kept in its own
 * MutableStateFlow.
 */
package ru.garnetix.beauty.business.feature_chat.newUi.chat.mvi

import kotlinx.coroutines.flow.MutableStateFlow

import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.LocalFile
import ru.garnetix.beauty.business.common.entity.Message

/**
 * copy() shares the same listMessage flow between snapshots, and dialog and users are var, so
 * these parts can change without a new ChatState.
 */
data class ChatState(
    val listMessage: MutableStateFlow<List<Message>> = MutableStateFlow(emptyList()),
    val newMessage: Message? = null,
    val localFile: List<LocalFile> = emptyList(),
    val currentTextMessage: String = "",
    var dialog: Dialog? = null,
    var users: ArrayList<ChatUser>? = null,
    val update: Boolean = false,
)
