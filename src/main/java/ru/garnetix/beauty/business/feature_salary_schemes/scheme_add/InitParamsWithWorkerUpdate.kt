/*
 * Sets up the state for a screen opened with an optional worker and an existing scheme id. It
 * stores the worker, the scheme id, the screen type and today's begin date, and keeps all other
 * fields.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.SalarySchemeAddFragment.Companion.SalaryAddSchemeType
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeState
import ru.garnetix.beauty.business.feature_salary_schemes.worker_select.mvi.SchemeWorkerUi

internal class InitParamsWithWorkerUpdate(
    private val workerId: Long?,
    private val workerName: String?,
    private val screenType: SalaryAddSchemeType,
    private val schemeId: Long?,
) {

    suspend operator fun invoke(state: SalaryAddSchemeState): SalaryAddSchemeState {

        return state.copy(
            worker = if (workerId == null || workerName == null) null else {
                SchemeWorkerUi(id = workerId, name = workerName)
            },
            schemeId = schemeId,
            screenType = screenType,
            beginDate = DateUtil.createDottedDate(System.currentTimeMillis()),
        )

    }

}
