/*
 * Returns a copy of the given state with no field changed.
 */
package ru.garnetix.beauty.business.activity.main

import ru.garnetix.beauty.business.activity.main.mvi.MainState

internal fun updateProfileState(state: MainState): MainState {
    return state.copy(
    )
}
