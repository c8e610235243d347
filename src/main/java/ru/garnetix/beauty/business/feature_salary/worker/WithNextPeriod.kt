/*
 * Returns a copy of the state whose period is the one after the current period, with every other
 * field unchanged.
 */
package ru.garnetix.beauty.business.feature_salary.worker

import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryState

internal fun WorkerSalaryState.withNextPeriod(): WorkerSalaryState = copy(
    period = period.next().also {
        // Текущий период заканчивается текущим моментом
        if (it.containsNow()) {
            // This changes the end of the object returned by next() before copy stores it.
            it.setEnd(DateUtil.createDate(System.currentTimeMillis()))
        }
    }
)
