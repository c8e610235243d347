/*
 * Runs the successful-save update, including its data reload, against the view model's state.
 */
package ru.garnetix.beauty.business.feature_salary.worker

internal class ProcessSaveOperationLauncher(private val model: WorkerSalaryViewModel) {

    suspend operator fun invoke() {
        model.updateState {  ProcessSaveOperationUpdate(model)(it) }
    }
}
