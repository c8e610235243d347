package ru.garnetix.beauty.business.activity.main

import kotlin.Result
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.ManualRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ManualNotificationsResponse

internal class MainViewModelProcessCheckNotifications2(
        private val forcedSending: Boolean,
        private val start: String,
        private val end: String
) {
    suspend operator fun invoke(): Result<ManualNotificationsResponse> {
        // Arguments are positional and must match ManualRequest's constructor order:
        // forced-sending flag, then start, then end. The start and end strings pass through
        // unparsed.
        val request = ManualRequest(
            forcedSending,
            start,
            end
        )

        return Repository.getInstance().apiLoadManualQueue(request)
    }
}
