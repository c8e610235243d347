/*
 * Returns a state copy with the new period, and with showPeriodSelect, not showPicker, taken from
 * the showPicker argument.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal fun setShowPickerAndPeriod(
    state: SalaryState,
    showPicker: Boolean,
    period: MainPeriod
) = state.copy(showPeriodSelect = showPicker, period = period)
