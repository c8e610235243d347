/*
 * Gives a content type for each list index by reading the item, which fails on an out-of-range
 * index, and always returning null.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable.filtersComposable

import ru.garnetix.beauty.business.common.utils.FilterListItemData

class FiltersItemContentTypeFunction(private val items: List<FilterListItemData>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
