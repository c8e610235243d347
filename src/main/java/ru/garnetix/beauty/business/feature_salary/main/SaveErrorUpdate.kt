/*
 * Copies a failed save's ApiError message into state, replacing any previous message.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.common.core.error.ApiError

internal suspend fun SalaryViewModel.showSaveError(response: ApiError) {
    updateState {
        it.copy(message = response.message)
    }
}
