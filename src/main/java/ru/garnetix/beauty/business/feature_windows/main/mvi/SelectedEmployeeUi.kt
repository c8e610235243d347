/*
 * Data class holding an integer employee id and an icon string; two instances are equal only when
 * both fields match.
 */
package ru.garnetix.beauty.business.feature_windows.main.mvi

data class SelectedEmployeeUi(
    val icon: String,
    val id: Int,
)
