/*
 * A no-argument callback object that, when invoked, passes its FiltersData item's name to
 * onClickFilter.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable.filtersComposable

import ru.garnetix.beauty.business.common.utils.FiltersData

internal class FilterClickAction(
    private val onClickFilter: (key: String) -> Unit,
    private val item: FiltersData
) : () -> Unit {

    override fun invoke() {
        onClickFilter.invoke(item.name)
    }
}
