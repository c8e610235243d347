/*
 * Builds a state reducer that copies the config found in an auto-accrual config response's data
 * into the salary schemes state.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main

import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.AutoAccuralConfigResponse
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SalarySchemesState

internal fun accuralConfigUpdate(
    response: AutoAccuralConfigResponse
): suspend (SalarySchemesState) -> SalarySchemesState = { state ->
    state.copy(
        config = response.data.config
    )
}
