/*
 * Asks the shared repository for the files attached to an entry, looked up by its id.
 */
package ru.garnetix.beauty.business.feature_appointment

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Entry

private suspend fun checkEntryMediaFiles(entry: Entry) =
    Repository.instance.apiEntryAttachedFiles(entry.id)
