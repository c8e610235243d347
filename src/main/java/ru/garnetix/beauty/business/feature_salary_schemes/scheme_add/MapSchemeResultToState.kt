/*
 * Merges a loaded scheme response into the screen state. The scheme data is converted with
 * toSalarySchemeUi, and the begin date is taken from the response.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SalarySchemeResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeState
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.toSalarySchemeUi

internal class MapSchemeResultToState(
    private val result: SalarySchemeResponse,
) {

    suspend operator fun invoke(state: SalaryAddSchemeState): SalaryAddSchemeState {

        val uiSchedule = result.data.masterData.toSalarySchemeUi()

        return state.copy(
            worker = state.worker?.copy(
                id = result.data.masterData.workerId?.toLong() ?: 0L
            ),
            schemeData = uiSchedule,
            beginDate = result.data.masterData.beginDate ?: DateUtil.createDottedDate(System.currentTimeMillis())
        )

    }

}
