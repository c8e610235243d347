/*
 * Converts between the network and Parcelable repeat-visit models; null names become empty
 * strings, a null count becomes 0, and only a check value of exactly 1 counts as checked.
 */
@file:JvmName("RepeatVisitDetailNetworkModelKt")

package ru.garnetix.beauty.business.common.entity

fun RepeatVisitDetailNetworkModel.toRepeatVisitDetail(): RepeatVisitDetail {
    return RepeatVisitDetail(
            serviceId,
            serviceName ?: "",
            categoryId,
            categoryName ?: "",
            repeatVisitCount ?: 0,
            when (repeatVisitType) {
                // Any code but 1 or 2, null included, becomes MONTH, which maps back as 3, so code
                // 7 returns as 3.
                1 -> PeriodType.DAY
                2 -> PeriodType.WEEK
                else -> PeriodType.MONTH
            },
            repeatVisitCheck != null && repeatVisitCheck == 1
    )
}

fun RepeatVisitDetail.toRepeatVisitDetailNetworkModel(): RepeatVisitDetailNetworkModel {
    return RepeatVisitDetailNetworkModel(
            serviceId,
            serviceName,
            categoryId,
            categoryName,
            repeatVisitCount,
            when (repeatVisitType) {
                PeriodType.DAY -> 1
                PeriodType.WEEK -> 2
                else -> 3
            },
            if(isChecked) 1 else 0
    )
}
