/*
 * Passes 2 to the optional callback; a null callback does nothing.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

internal suspend fun segmentChangeEffect(
    onSegmentChange: ((Int) -> Unit)?,
) {
    onSegmentChange?.invoke(2)
}
