/*
 * Maps an Entry to its card model by comma-joining the service titles and taking the first
 * service's big icon. It requires at least one service, because first() throws on an empty list.
 */
package ru.garnetix.beauty.business.feature_journal.client_entry.mvi

import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.Dates

fun Entry.toUiPreviousEntry(): PreviousEntryUi = PreviousEntryUi(
    client = client,
    serviceImageLink = services.first().icon?.big.orEmpty(),
    serviceName = services.map { it.title }.joinToString(", "),
    masterName = username ?: "",
    dateOfEntry = Dates.formatSingleDateForEntry(dateTimeBegin),
    serviceList = services,
    worker = Worker().copy(id = workerId),
    link = getLink()
)
