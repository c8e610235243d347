package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeState
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SchemeDataUi

// A copied scheme opens as a new one: its id and related fields are cleared
private fun SalaryAddSchemeState.withSchemeDataWithExceptions(
    schemeDataWithExceptions: SchemeDataUi
): SalaryAddSchemeState {
    // Creation mode plus a null schemeId keeps the copy detached from its source. The worker name
    // and any earlier error are reset too.
    return copy(
        schemeType = SalarySchemeAddFragment.Companion.SalaryAddSchemeType.Creation,
        schemeId = null,
        workerName = null,
        error = null,
        schemeData = schemeDataWithExceptions
    )
}
