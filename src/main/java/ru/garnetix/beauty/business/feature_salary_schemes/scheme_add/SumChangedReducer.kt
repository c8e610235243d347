/*
 * Stores the typed guaranteed-pay sum in the state and sets whether that block is enabled.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeState

internal class SumChangedReducer(private val sum: String){
    operator fun invoke(state: SalaryAddSchemeState) =
         state.copy(
            schemeData = state.schemeData.copy(
                guaranteedPayData = state.schemeData.guaranteedPayData.copy(
                    isEnabled = sum.isNotEmpty() && sum.toDoubleOrNull() != 0.0,
                    sum = sum.ifEmpty { "" }
                )
            )
        )
}
