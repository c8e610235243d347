/*
 * Holds the fake filter's current value, default 0, and its grades, default 0, 20, 40, 60, 80.
 */
package ru.garnetix.beauty.business.feature_windows.fake.composables

data class FakeFilterState(
    val value: Int = 0,
    val grades: List<Int> = (0..80 step 20).toList()
)
