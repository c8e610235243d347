/*
 * Sets isLoading and dispatches LoadOperations through a single updateStateAndExecuteIntent call.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryIntent

internal suspend fun SalaryViewModel.loadOperationsAfterSave() {
    updateStateAndExecuteIntent({ it.copy(isLoading = true) }, SalaryIntent.LoadOperations)
}
