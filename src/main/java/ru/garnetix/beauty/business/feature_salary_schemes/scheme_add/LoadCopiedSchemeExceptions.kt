/*
 * Fetches the company-sales exceptions for the scheme with the given id through
 * Repository.getInstance(), returning the call's Result as is for the caller to handle.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import kotlin.Result
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.CompanySalesExceptionsResponse

private suspend fun loadCopiedSchemeExceptions(schemeIdForCopy: Long): Result<CompanySalesExceptionsResponse> {
    return Repository.getInstance().getSalarySchemesCompanySalesExceptions(schemeIdForCopy)
}
