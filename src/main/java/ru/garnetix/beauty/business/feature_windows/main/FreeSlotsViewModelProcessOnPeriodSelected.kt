/*
 * Stores a newly chosen period in the free-slots state, moving a start that already lies in the
 * past up to the current time.
 */
package ru.garnetix.beauty.business.feature_windows.main

import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.common.utils.createDate
import ru.garnetix.beauty.business.common.utils.toMidnight
import ru.garnetix.beauty.business.common.utils.toMillis
import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState

internal fun FreeSlotsState.processOnPeriodSelected(period: Period): FreeSlotsState {

    // The cast throws for any Period that is not a MainPeriod, and apply changes that same object,
    // so the caller's period changes too.
    val mainPeriod = (period as MainPeriod).apply {
        if (start.toMillis().toMidnight() < System.currentTimeMillis()) {
            start = System.currentTimeMillis().createDate()
        }
    }

    return copy(
        period = mainPeriod
    )
}
