/*
 * Hands the copied scheme's data, wrapped in LoadCopiedSchemeAction, to the view model's
 * updateStateAndExecuteIntent together with the CheckWorkerExist intent. It does this in one
 * suspending call, so it must be run from a coroutine.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeIntent
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SchemeDataUi

internal class LoadCopiedSchemeCheckWorkerExist(private val model: SalarySchemeAddViewModel,
                                               private val schemeDataWithExceptions: SchemeDataUi){
    suspend operator fun invoke(){
        model.updateStateAndExecuteIntent(
            action = LoadCopiedSchemeAction(schemeDataWithExceptions),
            intent = SalaryAddSchemeIntent.CheckWorkerExist
        )
    }
}
