package ru.garnetix.beauty.business.feature_schedule.common

/**
 * Kind of the schedule reminder sheet. value is the banner status stored for the project once the
 * sheet is dismissed: the banner is shown again while the stored status differs from the current
 * case (0 for the last working day, 7 for up to seven days, 1 for tomorrow).
 */
enum class TypeBottomSheet(val value: Long) {
    OneDay(1L),
    Tomorrow(1L),
    UpToOneDay(0L),
    UpToSevenDays(7L),
    LessThenSevenDays(7L),
    MoreThenSevenDaysError(-1L),
    MoreThenSevenDays(8L),
}
