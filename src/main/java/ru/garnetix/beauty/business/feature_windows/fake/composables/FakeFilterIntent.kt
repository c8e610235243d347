/*
 * Lists the actions a fake filter can receive: set an initial value, change by index, confirm with
 * a value, go back, or ask for more.
 */
package ru.garnetix.beauty.business.feature_windows.fake.composables

sealed class FakeFilterIntent {
    data class InitValue(val value: Int): FakeFilterIntent()
    data class ChangeValue(val index: Int): FakeFilterIntent()
    data class OnReadyClick(val fakeFilterValue: Int): FakeFilterIntent()
    data object OnBackClick: FakeFilterIntent()
    data object OnMoreClick: FakeFilterIntent()
}
