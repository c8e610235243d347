/*
 * Fetches the list of worker categories from the shared repository as a Result, so callers handle
 * failures without exceptions.
 */
package ru.garnetix.beauty.business.feature_worker

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.WorkerCategoriesResponse

internal class WorkerCategoriesCall {
    suspend operator fun invoke(): Result<WorkerCategoriesResponse> =
        Repository.getInstance().apiGetWorkerCategories()
}
