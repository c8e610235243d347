/*
 * A closed set of four singleton period kinds: day, week, month and year.
 */
package ru.garnetix.beauty.business.common.entity.common

sealed class PeriodType {

    object Day : PeriodType()

    object Week : PeriodType()

    object Month : PeriodType()

    object Year : PeriodType()

}
