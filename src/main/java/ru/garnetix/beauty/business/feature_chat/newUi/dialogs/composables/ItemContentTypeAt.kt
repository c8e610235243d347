/*
 * Maps a list index to that item's content type by applying contentType to items[index].
 */
package ru.garnetix.beauty.business.feature_chat.newUi.dialogs.composables

private class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
