/*
 * Fetches the full salary scheme for a list item by its id and returns the repository's Result
 * unchanged, so the caller must handle failure.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SalarySchemeResponse
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SchemeUi

internal suspend fun loadSchemeToCopy(
    scheme: SchemeUi
): Result<SalarySchemeResponse> {
    return Repository.instance.getSalaryScheme(scheme.id)
}
