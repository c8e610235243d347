/*
 * Registers an uploaded server file as an example image of the first entry in GlobalScope.workers
 * and returns the repository call's Result.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.AddImageResponse
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.utils.GlobalScope

suspend fun ServerFile.addExampleImage(): Result<AddImageResponse> {
    // An empty GlobalScope.workers throws here instead of giving a failed Result.
    return Repository.instance.apiAddWorkerImage(
        fileId = id,
        workerId = GlobalScope.workers[0].id,
    )
}
