/*
 * Answers every index of the FiltersData list with null, so no item gets its own type value.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable.filtersComposable

import ru.garnetix.beauty.business.common.utils.FiltersData

class ItemContentType(
    private val items: List<FiltersData>
) : (Int) -> Any? {

    override fun invoke(p1: Int): Nothing? {
        items[p1]
        return null
    }
}
