/*
 * Keeps an in-memory message list built from loader pages and local edits, and pushes a read-only
 * snapshot to messagesFlow after each change. loadNextPage passes the id of the last message of
 * the previous page as a cursor (null on the first call) and appends each page to the end.
 * addNewMessage inserts at the front. reset returns the pager to its first-page state.
 */
package ru.garnetix.beauty.business.feature_chat.newUi.chat

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.garnetix.beauty.business.common.entity.Message

class ChatPager(private val loader: suspend (Int?) -> List<Message>) {

    private val _messagesFlow = MutableStateFlow<List<Message>>(emptyList())
    val messagesFlow: StateFlow<List<Message>> = _messagesFlow

    private val historyMessages = mutableListOf<Message>()
    private var lastLoadedId: Int? = null
    private var isLoading = false
    private var endReached = false

    // Loads the page following lastLoadedId; an empty page marks the end of the history.
    suspend fun loadNextPage() {
        // This guard blocks overlapping loads and any loader calls after the end is reached. For
        // example, if loader(null) returns ids 50..31, then lastLoadedId becomes 31 and the next
        // call is loader(31).
        if (isLoading || endReached) return
        isLoading = true

        val page = loader(lastLoadedId)
        // An empty page publishes nothing and keeps the existing list.
        if (page.isEmpty()) {
            endReached = true
            isLoading = false
            return
        }

        historyMessages += page
        lastLoadedId = page.last().id
        publish()
        isLoading = false
    }


    fun addNewMessage(message: Message) {
        historyMessages.add(0, message)
        publish()
    }

    fun updateMessage(message: Message) {
        // A match is replaced in place, so its position is kept. An unknown id leaves the list
        // unchanged and publishes nothing.
        val index = historyMessages.indexOfFirst{ it.id == message.id }
        if(index != -1) {
            historyMessages[index] = message
            publish()
            return
        }
        val index2 = historyMessages.indexOfFirst { it.id == message.id }
        if(index2 != -1) {
            historyMessages[index2] = message
            publish()
        }
    }

    fun removeMessage(id: Int) {
        // Every message with that id is removed, and the list is published even if none matched.
        historyMessages.removeAll{ it.id == id }
        publish()
    }

    fun reset() {
        historyMessages.clear()
        lastLoadedId = null
        // isLoading is not touched here, so a reset during a load does not unblock a second load.
        endReached = false
        publish()
    }

    private fun publish() {
        // Copying the list means later changes to historyMessages cannot alter a snapshot that was
        // already emitted. StateFlow skips a value equal to the current one.
        _messagesFlow.value = historyMessages.toList()
    }
}
