/*
 * Records the chosen scheme start date from epoch milliseconds, keeping both the raw timestamp and
 * a formatted display string in a copied state.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeState

/**
 * Сохраняет выбранную дату начала действия схемы.
 */
internal fun processSelectTimeState(
    state: SalaryAddSchemeState,
    mills: Long,
): SalaryAddSchemeState {
    // Applies the configured week start to the shared calendar before the date is formatted.
    DateUtil.calendar.firstDayOfWeek = GlobalScope.startDayOfWeek
    val paint = DateUtil.createDottedDate(mills)
    return state.copy(paintSchemeStartDate = paint, timeStampSchemeStartDate = mills)
}
