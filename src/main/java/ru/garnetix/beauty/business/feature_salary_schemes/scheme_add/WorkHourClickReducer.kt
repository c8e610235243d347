/*
 * Opens or closes the work-hour bottom sheet by setting its state flag to the given value.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeState

internal class WorkHourClickReducer(private val sheetState: Boolean){
    operator fun invoke(state: SalaryAddSchemeState) =
        state.copy(bottomSheetWorkHourState = sheetState)
}
