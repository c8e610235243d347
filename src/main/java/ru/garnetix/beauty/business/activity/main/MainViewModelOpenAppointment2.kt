package ru.garnetix.beauty.business.activity.main

import kotlin.Result
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordInfoRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.EntryResponse

internal class MainViewModelOpenAppointment2(
    private val entryId: Long,
    private val oldWorkerId: Int,
    private val oldDate: String
) {

    suspend operator fun invoke(): Result<EntryResponse> {
        // Arguments are positional, so they must stay in RecordInfoRequest's constructor order:
        // entry id, old worker id, old date.
        val request = RecordInfoRequest(entryId, oldWorkerId, oldDate)

        return Repository.getInstance().apiLoadRecordInfo(request)
    }
}
