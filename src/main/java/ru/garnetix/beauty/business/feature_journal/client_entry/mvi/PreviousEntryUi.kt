package ru.garnetix.beauty.business.feature_journal.client_entry.mvi

import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker

/**
 * Модель предыдущей записи клиента для отображения в журнале
 *
 * */
data class PreviousEntryUi(
    val client: Client?,
    val serviceImageLink: String?,
    val serviceName: String,
    val masterName: String,
    val dateOfEntry: String,
    val serviceList: List<Service>,
    val worker: Worker,
    val link: String
)
