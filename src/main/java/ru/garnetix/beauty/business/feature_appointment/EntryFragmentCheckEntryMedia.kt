/*
 * Asks the shared repository for the files attached to an entry, looked up by the entry's id.
 */
package ru.garnetix.beauty.business.feature_appointment

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.EntryFilesResponse
import ru.garnetix.beauty.business.common.entity.Entry

internal suspend fun checkEntryMedia(entry: Entry): Result<EntryFilesResponse> =
    Repository.getInstance().apiEntryAttachedFiles(entry.id)
