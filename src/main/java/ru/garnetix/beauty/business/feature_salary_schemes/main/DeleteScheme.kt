/*
 * Asks the shared repository to delete a salary scheme by its id and returns that call's result
 * unchanged.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main

import kotlin.Result
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SchemeUi

internal suspend fun deleteScheme(scheme: SchemeUi): Result<ErrorResponse> {
    return Repository.getInstance().apiDeleteSalaryScheme(scheme.id)
}
