/*
 * Turns the manual step and manual duration choices into short display labels. Each label joins
 * fixed hour and minute numbers with localized unit abbreviations, which are fetched through
 * App.getStr each time a label is built. Both mappings use the same eight cases and the same
 * wording.
 */
package ru.garnetix.beauty.business.feature_windows.rules.mvi

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

/**
 * Labels a step value. The half-hour cases add the minute part after the hour part, so
 * _1Hour30Mins gives "1 ", the short-hour text, " 30 ", then the short-minute text.
 */
internal fun ManualStepValue.toDisplayString(): String {
    return when (this) {
        ManualStepValue._30Mins -> "30 " + App.getStr(R.string.shortMin)
        ManualStepValue._1Hour -> "1 " + App.getStr(R.string.shortHour)
        ManualStepValue._1Hour30Mins -> "1 " + App.getStr(R.string.shortHour) + " 30 " + App.getStr(R.string.shortMin)
        ManualStepValue._2Hour -> "2 " + App.getStr(R.string.shortHour)
        ManualStepValue._2Hour30Mins -> "2 " + App.getStr(R.string.shortHour) + " 30 " + App.getStr(R.string.shortMin)
        ManualStepValue._3Hour -> "3 " + App.getStr(R.string.shortHour)
        ManualStepValue._3Hour30Mins -> "3 " + App.getStr(R.string.shortHour) + " 30 " + App.getStr(R.string.shortMin)
        ManualStepValue._4Hour -> "4 " + App.getStr(R.string.shortHour)
    }
}

/**
 * Gives duration values the same labels as the step mapping. This when has no else branch, so any
 * new value needs its own case here.
 */
internal fun ManualDurationValue.toDisplayString(): String {
    return when (this) {
        ManualDurationValue._30Mins -> "30 " + App.getStr(R.string.shortMin)
        ManualDurationValue._1Hour -> "1 " + App.getStr(R.string.shortHour)
        ManualDurationValue._1Hour30Mins -> "1 " + App.getStr(R.string.shortHour) + " 30 " + App.getStr(R.string.shortMin)
        ManualDurationValue._2Hour -> "2 " + App.getStr(R.string.shortHour)
        ManualDurationValue._2Hour30Mins -> "2 " + App.getStr(R.string.shortHour) + " 30 " + App.getStr(R.string.shortMin)
        ManualDurationValue._3Hour -> "3 " + App.getStr(R.string.shortHour)
        ManualDurationValue._3Hour30Mins -> "3 " + App.getStr(R.string.shortHour) + " 30 " + App.getStr(R.string.shortMin)
        ManualDurationValue._4Hour -> "4 " + App.getStr(R.string.shortHour)
    }
}
