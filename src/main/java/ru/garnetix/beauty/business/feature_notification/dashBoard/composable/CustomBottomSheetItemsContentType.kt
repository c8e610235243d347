/*
 * Gives a lazy list the content type for an index by applying contentType to the item there.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

internal class CustomBottomSheetItemsContentType(private val contentType: (Any) -> Any?, private val items: List<Any>) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
