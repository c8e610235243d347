/*
 * Turns an index into a key by applying key to that list item.
 */
package ru.garnetix.beauty.business.feature_chat.newUi.dialogs.composables

class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
