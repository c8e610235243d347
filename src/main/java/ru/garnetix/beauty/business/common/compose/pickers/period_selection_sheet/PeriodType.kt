/*
 * Names the four kinds of period: day, week, month and custom.
 */
package ru.garnetix.beauty.business.common.compose.pickers.period_selection_sheet

enum class PeriodType {
    DAY,
    WEEK,
    MONTH,
    CUSTOM
}
