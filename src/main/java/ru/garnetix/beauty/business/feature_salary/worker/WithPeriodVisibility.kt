package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

/**
 * Задаёт период и флаг показа выбора периода.
 *
 * @receiver текущее состояние
 * @param value новый период
 * @param flag флаг показа
 * @return новое состояние
 */
internal fun WorkerSalaryState.withPeriod(value: MainPeriod, flag: Boolean): WorkerSalaryState = copy(
    showPeriodPicker = flag,
    period = value as CustomPeriod
)
