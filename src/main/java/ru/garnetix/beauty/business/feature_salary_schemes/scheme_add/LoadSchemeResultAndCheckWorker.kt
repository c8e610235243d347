/*
 * Handles a loaded scheme by mapping the response into the screen state with
 * MapSchemeResultToState. In the same view-model call it also passes the CheckWorkerExist intent
 * to run.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import kotlinx.coroutines.CoroutineScope

import ru.garnetix.beauty.business.common.data.network.entity.response.salary_schemes.SalarySchemeResponse
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeIntent

internal class LoadSchemeResultAndCheckWorker(
    private val model: SalarySchemeAddViewModel,
    private val result: SalarySchemeResponse,
) {

    suspend operator fun invoke(scope: CoroutineScope) {

        model.updateStateAndExecuteIntent(
            updateState = { state -> MapSchemeResultToState(result = result)(state) },
            intent = SalaryAddSchemeIntent.CheckWorkerExist,
        )

    }

}
