package ru.garnetix.beauty.business.activity.main

import kotlin.Result
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.HistoryVersionsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.HistoryVersionsResponse

/**
 * The caller builds the request, and it reaches the repository unchanged.
 */
internal class MainViewModelProcessLoadHistory1(private val historyRequest: HistoryVersionsRequest) {
    suspend operator fun invoke(): Result<HistoryVersionsResponse> {
        return Repository.getInstance().getHistoryVersions(historyRequest)
    }
}
