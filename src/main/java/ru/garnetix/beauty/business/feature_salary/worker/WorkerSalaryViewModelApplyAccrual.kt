package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.common.data.network.entity.response.salary.AccuralSchemeResponse

// Берём первую схему начисления из ответа, если она есть
internal suspend fun WorkerSalaryViewModel.applyAccrual(response: AccuralSchemeResponse) {
    // An empty data list yields null here, clearing any earlier scheme.
    updateState { state -> state.copy(employeeSchemeSum = response.data.getOrNull(0)) }
}
