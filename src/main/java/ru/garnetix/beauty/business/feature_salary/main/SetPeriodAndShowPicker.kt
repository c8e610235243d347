/*
 * Returns a state copy with the given period and showPicker flag; setShowPickerAndPeriod sets
 * showPeriodSelect instead.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal fun setPeriodAndShowPicker(
    state: SalaryState,
    period: MainPeriod,
    showPicker: Boolean
) = state.copy(period = period, showPicker = showPicker)
