/*
 * Public, unlike its siblings; returns an unchanged copy of the state.
 */
package ru.garnetix.beauty.business.activity.main

import ru.garnetix.beauty.business.activity.main.mvi.MainState

fun MainState.snackPushStateSecond(): MainState {
    return this.copy(
    )
}
