/*
 * Maps the screens of the history bottom sheet to their route strings.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable

internal enum class BottomSheetScreen(val route: String) {
    MAIN("main"),
    MALLING("malling"),
    CHECK("check")
}
