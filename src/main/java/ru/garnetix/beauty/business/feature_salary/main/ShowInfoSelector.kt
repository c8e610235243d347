/*
 * Sets whether the info selector is shown and leaves the rest of the state as is.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal fun showInfoSelector(state: SalaryState, show: Boolean): SalaryState {
    return state.copy(showInfoSelector = show)
}
