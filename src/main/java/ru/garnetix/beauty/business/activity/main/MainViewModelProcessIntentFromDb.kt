/*
 * Replaces the projects of a MainState with the full list held by the shared Repository instance.
 */
package ru.garnetix.beauty.business.activity.main

import ru.garnetix.beauty.business.activity.main.mvi.MainState
import ru.garnetix.beauty.business.common.data.Repository

internal class MainViewModelProcessIntentFromDb {
    suspend operator fun invoke(state: MainState): MainState {
        val repository = Repository.getInstance()

        // Only projects changes in the copy; every other field keeps its value.
        return state.copy(
            projects = repository.all
        )
    }
}
