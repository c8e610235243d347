/*
 * Gives back a copy of the state, all fields kept as they are.
 */
package ru.garnetix.beauty.business.activity.main

import ru.garnetix.beauty.business.activity.main.mvi.MainState

private fun MainState.snackPushStateFirst(): MainState {
    return this.copy(
    )
}
