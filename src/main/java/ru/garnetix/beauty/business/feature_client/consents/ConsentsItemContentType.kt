package ru.garnetix.beauty.business.feature_client.consents

// Maps a lazy list index to the content type of the item at that index.
class ConsentsItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Items must match the list's item count; an out-of-range index throws.
     */
    override fun invoke(element: Int): Any? =
        contentType.invoke(items[element])
}
