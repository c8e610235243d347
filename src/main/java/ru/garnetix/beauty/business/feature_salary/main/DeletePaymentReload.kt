/*
 * Applies DeletePaymentStateReset through the view model, then calls processLoadOperations, so the
 * reload comes after the reset.
 */
package ru.garnetix.beauty.business.feature_salary.main

import kotlinx.coroutines.CoroutineScope

internal class DeletePaymentReload(private val viewModel: SalaryViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateState(DeletePaymentStateReset())
        viewModel.processLoadOperations()
    }
}
