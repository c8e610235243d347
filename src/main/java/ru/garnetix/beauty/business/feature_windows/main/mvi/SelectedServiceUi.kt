/*
 * Data class wrapping a single integer service id, so two instances are equal whenever their ids
 * match.
 */
package ru.garnetix.beauty.business.feature_windows.main.mvi

data class SelectedServiceUi(
    val id: Int
)
