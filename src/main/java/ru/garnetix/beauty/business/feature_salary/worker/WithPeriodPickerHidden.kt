package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

/**
 * Скрывает выбор периода.
 *
 * @receiver текущее состояние
 * @return новое состояние
 */
internal fun WorkerSalaryState.withPeriodPickerHidden(): WorkerSalaryState = copy(
    isPeriodPickerShown = false
)
