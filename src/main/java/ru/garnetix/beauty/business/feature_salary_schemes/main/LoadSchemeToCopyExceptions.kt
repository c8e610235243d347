/*
 * Fetches the company sales exceptions for a list item's scheme id from the repository and returns
 * the Result as is, so a failure reaches the caller as a value.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.CompanySalesExceptionsResponse
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SchemeUi

internal suspend fun loadSchemeToCopyExceptions(
    scheme: SchemeUi
): Result<CompanySalesExceptionsResponse> {
    return Repository.instance.getSalarySchemesCompanySalesExceptions(scheme.id)
}
