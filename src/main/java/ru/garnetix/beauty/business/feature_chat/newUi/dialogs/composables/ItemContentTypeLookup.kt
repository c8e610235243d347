/*
 * Applies contentType to the item at an index; indexes outside items throw.
 */
package ru.garnetix.beauty.business.feature_chat.newUi.dialogs.composables

class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
