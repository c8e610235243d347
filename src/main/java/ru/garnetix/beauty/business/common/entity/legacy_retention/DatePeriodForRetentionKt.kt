@file:JvmName("DatePeriodForRetentionKt")

package ru.garnetix.beauty.business.common.entity.legacy_retention

import ru.garnetix.beauty.business.common.utils.DateUtil

/** Перевод [DatePeriodForRetention] в порядке удобного отображения в UI */
fun DatePeriodForRetention.toUiPeriod(): String {
    // Yields "start - end", each part formatted by DateUtil.createDottedDate; start is not checked
    // against end.
    return DateUtil.createDottedDate(this.startMillis) + " - " + DateUtil.createDottedDate(this.endMillis)
}

/** Перевод [DatePeriodForDashboard] в порядке удобного отображения в UI */
fun DatePeriodForDashboard.toUiPeriod(): String {
    return DateUtil.createDottedDate(this.startMillis) + " - " + DateUtil.createDottedDate(this.endMillis)
}
