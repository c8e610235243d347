/*
 * Builds a reducer that records the chosen balance type.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal fun balanceTypeUpdate(type: String): suspend (SalaryState) -> SalaryState = { state ->
    state.copy(selectedBalanceType = type)
}
