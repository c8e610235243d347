/*
 * Passes the reducer that accuralConfigUpdate builds from the response to the view model's
 * updateState.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main

import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.AutoAccuralConfigResponse

internal suspend fun SalarySchemesViewModel.applyAccuralConfig(
    response: AutoAccuralConfigResponse
) {
    updateState(accuralConfigUpdate(response))
}
