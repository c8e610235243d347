package ru.garnetix.beauty.business.activity.main

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkersResponse

/**
 * The repository's Result is returned as is, without handling a failure here.
 */
internal suspend fun loadWorkers(): Result<WorkersResponse> {
    return Repository.getInstance().apiLoadWorkers(2)
}
