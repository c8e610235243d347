/*
 * Turns a key lambda that takes an index and an item into a key function per index by looking up
 * the item in the captured list.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable.filtersComposable

import ru.garnetix.beauty.business.common.utils.FilterListItemData

class FiltersItemKeyFunction(
    private val key: (index: Int, item: FilterListItemData) -> Any,
    private val items: List<FilterListItemData>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
