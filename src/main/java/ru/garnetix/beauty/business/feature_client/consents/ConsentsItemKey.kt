package ru.garnetix.beauty.business.feature_client.consents

// Maps a lazy list index to the key of the item at that index.
class ConsentsItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * The index must be within items, or indexing throws IndexOutOfBoundsException.
     */
    override fun invoke(element: Int): Any? =
        key.invoke(items[element])
}
