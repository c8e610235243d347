/*
 * Adds an already uploaded server file to the worker that the edit fragment is showing, through
 * the shared repository.
 */
package ru.garnetix.beauty.business.feature_worker

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.AddImageResponse
import ru.garnetix.beauty.business.common.entity.ServerFile

internal class ConnectImageCall(
    private val image: ServerFile,
    private val fragment: EditWorkerFragment
) {
    /**
     * Requires fragment.worker to be set, since !! throws on null; its id is read when invoked,
     * not when constructed.
     */
    suspend operator fun invoke(): Result<AddImageResponse> =
        Repository.getInstance().apiAddWorkerImage(image.id, fragment.worker!!.id)
}
