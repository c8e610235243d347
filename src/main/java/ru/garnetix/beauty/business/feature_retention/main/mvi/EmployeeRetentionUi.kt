/*
 * One employee's visit, return and lost statistics with an expanded flag; all fields default, so a
 * no-argument call gives an empty entry.
 */
package ru.garnetix.beauty.business.feature_retention.main.mvi

data class EmployeeRetentionUi(
    val id: Int = 0,
    val image: String = "",
    val imageId: String = "",
    val post: String = "",
    val username: String = "",
    val visitStats: VisitStatUi = VisitStatUi(),
    val returnStat: ReturnStatUi = ReturnStatUi(),
    val lostStat: LostStatUi = LostStatUi(),
    val expanded: Boolean = false,
)
