package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.SalarySchemeAddFragment.Companion.SalaryAddSchemeType
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeState

/**
 * The type switches to Creation. The start period resets to the current device time, so the copy
 * does not inherit the source scheme's period.
 */
internal class CopyClickReducer {
    operator fun invoke(state: SalaryAddSchemeState): SalaryAddSchemeState {
        // The copy becomes a new scheme that keeps the id of the scheme it was copied from
        return state.copy(type = SalaryAddSchemeType.Creation,
            currentSchemeId = null,
            disposableId = state.currentSchemeId,
            startPeriodDate = DateUtil.createDottedDate(System.currentTimeMillis()))
    }
}
