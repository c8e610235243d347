/*
 * Wraps a main period with a flag marking whether it is selected.
 */
package ru.garnetix.beauty.business.common.compose.pickers.period_selection_sheet

import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period

data class SelectablePeriod(
    val mainPeriod: MainPeriod,
    val isSelected: Boolean,
) {
    /**
     * Getters rather than stored fields, so equals and copy consider only the two constructor
     * properties.
     */
    val comparedPeriods: List<Period>
        get() = mainPeriod.comparedPeriods

    val selectedComparedPeriod: Period
        get() = mainPeriod.comparedPeriod
}
