/*
 * Returns a copy of the state with every field unchanged.
 */
package ru.garnetix.beauty.business.activity.main

import ru.garnetix.beauty.business.activity.main.mvi.MainState

private fun MainState.silentPushState(): MainState {
    return this.copy(
    )
}
