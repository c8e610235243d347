package ru.garnetix.beauty.business.feature_journal.client_entry.mvi

import ru.garnetix.beauty.business.common.entity.Client

/**
 * Состояние экрана выбора следующего шага
 *
 * */
data class NextStepSelectState(
    val client: Client? = null,
    val isWorkerMode: Boolean = false,
    val workerId: Int = 0,
    val previousEntries: List<PreviousEntryUi>? = null
)
