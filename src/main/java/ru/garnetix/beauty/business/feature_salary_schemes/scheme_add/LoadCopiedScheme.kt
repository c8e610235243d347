/*
 * Fetches a salary scheme by id through Repository.getInstance() and returns that call's Result as
 * is, leaving failures to the caller.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import kotlin.Result
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SalarySchemeResponse

private suspend fun loadCopiedScheme(schemeIdForCopy: Long): Result<SalarySchemeResponse> {
    return Repository.getInstance().getSalaryScheme(schemeIdForCopy)
}
