/*
 * Adapts a key function over index and FiltersData into an index-only lookup that fetches the item
 * from items by position.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable.filtersComposable

import ru.garnetix.beauty.business.common.utils.FiltersData

class ItemKey(
    private val key: (index: Int, item: FiltersData) -> Any,
    private val items: List<FiltersData>
) : (Int) -> Any {

    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
