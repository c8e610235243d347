/*
 * Hides the view's progress dialog, and does nothing when the model has no view attached.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import kotlinx.coroutines.CoroutineScope

internal class HideProgressOnComplete(
    private val model: SalarySchemeAddViewModel,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        model.view?.hideProgressDialog()
    }

}
