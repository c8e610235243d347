/*
 * Toggles range picker visibility through the showRangePicker flag.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal fun showPicker(state: SalaryState, show: Boolean): SalaryState {
    return state.copy(showRangePicker = show)
}
