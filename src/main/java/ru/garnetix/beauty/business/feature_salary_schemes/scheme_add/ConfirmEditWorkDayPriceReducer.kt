/*
 * Applies a confirmed daily rate to the scheme state and closes the work-day bottom sheet; all
 * other fields are copied over as they were.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeState

internal class ConfirmEditWorkDayPriceReducer(private val workDaySum: String?) {
    operator fun invoke(state: SalaryAddSchemeState): SalaryAddSchemeState {
        // A non-empty entry enables both the fixed block and its daily part. Text like "abc"
        // enables them but stores a null rate, while null or "" turns both flags off.
        return state.copy(
            schemeData = state.schemeData.copy(
                fixedData = state.schemeData.fixedData.copy(
                    isEnabled = !workDaySum.isNullOrEmpty(),
                    fixedDayData = state.schemeData.fixedData.fixedDayData.copy(
                        isEnabled = !workDaySum.isNullOrEmpty(),
                        rate = workDaySum?.toFloatOrNull())
                )
            ),
            bottomSheetWorkDayState = false
        )
    }
}
