package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

/**
 * Задаёт флаг показа выбора периода.
 *
 * @receiver текущее состояние
 * @param value флаг показа
 * @return новое состояние
 */
internal fun WorkerSalaryState.withPeriodPicker(value: Boolean): WorkerSalaryState = copy(
    showPeriodPicker = value
)
