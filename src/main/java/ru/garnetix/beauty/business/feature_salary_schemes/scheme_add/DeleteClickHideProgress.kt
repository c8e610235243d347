/*
 * Hides the view's progress dialog, and does nothing while no view is attached.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

internal class DeleteClickHideProgress(private val model: SalarySchemeAddViewModel) {
    operator fun invoke() {
        model.view?.hideProgressDialog()
    }
}
