package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

/**
 * Скрывает информацию о модуле.
 *
 * @receiver текущее состояние
 * @return новое состояние
 */
internal fun WorkerSalaryState.withModuleInfoHidden(): WorkerSalaryState = copy(
    isModuleInfoShown = false
)
