/*
 * Builds a state reducer that hides the tooltip and leaves every other state field unchanged.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main

import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SalarySchemesState

internal fun closeTooltipUpdate(): suspend (SalarySchemesState) -> SalarySchemesState = { state ->
    state.copy(isTooltipVisible = false)
}
