/*
 * Moves the period one step forward and, if the new period contains the present moment, cuts its
 * end to now.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

fun processNextClickState(
    state: SalaryState
) = with(state.period) {
    next().let {
        if (it.containsNow()) {
            it.end = DateUtil.createDate(System.currentTimeMillis())
        }
        state.copy(period = it)
    }
}
