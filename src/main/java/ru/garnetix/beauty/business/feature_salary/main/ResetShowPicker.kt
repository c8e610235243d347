/*
 * Returns a copy of the state with showPicker cleared.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal fun resetShowPicker(
    state: SalaryState
) = with(state) { copy(showPicker = false) }
