/*
 * A closed set of user actions and events for the next-step screen. Because it is sealed, a when
 * over it can be exhaustive. Only initialisation and repeat-entry carry data.
 */
package ru.garnetix.beauty.business.feature_journal.client_entry.mvi

import ru.garnetix.beauty.business.common.entity.Client

sealed class NextStepSelectIntent {
    data class InitParameters(
        val client: Client
    ) : NextStepSelectIntent()
    data object ChooseServices : NextStepSelectIntent()
    data object ChooseWorker : NextStepSelectIntent()
    data object ChooseWorkers : NextStepSelectIntent()
    data object OnSuccessEntryCreationEvent : NextStepSelectIntent()
    data class RepeatEntry(
        val previousEntry: PreviousEntryUi
    ) : NextStepSelectIntent()
}
