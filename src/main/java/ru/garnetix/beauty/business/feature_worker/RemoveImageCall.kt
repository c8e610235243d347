/*
 * Deletes a worker image by its id through the shared repository, pairing it with the edited
 * worker's id.
 */
package ru.garnetix.beauty.business.feature_worker

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteImageResponse

internal class RemoveImageCall(
    private val id: Long,
    private val fragment: EditWorkerFragment,
) {
    /**
     * If fragment.worker is null, 0 is sent as the worker id instead of failing locally.
     */
    suspend operator fun invoke(): Result<DeleteImageResponse> = Repository.getInstance().apiRemoveWorkerImage(
        id,
        fragment.worker?.id ?: 0,
    )
}
