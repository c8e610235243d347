/*
 * Builds the screen state from a ready scheme. It copies in the screen type and the given scheme
 * data and sets the begin date to today, formatted by DateUtil. Every other field of the state is
 * kept as it was.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.SalarySchemeAddFragment.Companion.SalaryAddSchemeType
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeState
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SchemeDataUi

internal class InitFullSchemeDataUpdate(
    private val screenType: SalaryAddSchemeType,
    private val schemeData: SchemeDataUi,
) {

    suspend operator fun invoke(state: SalaryAddSchemeState): SalaryAddSchemeState {

        return state.copy(
            screenType = screenType,
            schemeData = schemeData,
            beginDate = DateUtil.createDottedDate(System.currentTimeMillis()),
        )

    }

}
