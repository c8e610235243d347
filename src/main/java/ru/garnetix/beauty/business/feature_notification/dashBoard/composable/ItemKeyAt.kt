package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

// Maps an index to the key of the item at that index
class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Index must be within items' bounds; for example, index 1 yields key(items[1]).
        return key(items[index])
    }
}
