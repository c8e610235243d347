/*
 * Fetches one salary scheme by its id through the shared Repository instance and returns that
 * call's Result unchanged.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SalarySchemeResponse

internal class LoadSalarySchemeRequest(
    private val schemeId: Long,
) {

    suspend operator fun invoke(): Result<SalarySchemeResponse> {

        return Repository.instance.getSalaryScheme(schemeId = schemeId)

    }

}
