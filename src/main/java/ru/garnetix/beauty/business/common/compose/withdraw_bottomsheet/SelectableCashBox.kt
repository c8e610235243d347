/*
 * Carries one cash box's id, title, money text and selection flag, unselected by default.
 */
package ru.garnetix.beauty.business.common.compose.withdraw_bottomsheet

data class SelectableCashBox(
    val id: Long,
    val title: String,
    val money: String,
    val isSelected: Boolean = false
)
