/*
 * Builds one AddServicesToWorkerRequest for a worker, sends it through the repository, and returns
 * the repository's Result as is.
 */
package ru.garnetix.beauty.business.common._domain._add_service_to_worker

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.core_network.services_for_worker.AddServicesToWorkerRequest

class AddServicesToWorkerUseCase(
    private val repository: Repository
) {

    suspend operator fun invoke(
        workerId: Int,
        checkedList: List<Int>,
        isAllServicesSelected: Boolean
    ): Result<SuccessResponse> {

        // The two request forms exclude each other. A specific selection sends checkedList with
        // null as the third argument, so (5, [2,3], false) gives (5, [2,3], null). Selecting all
        // sends a null list and 1, so checkedList is ignored.
        val requestBody = if (!isAllServicesSelected)
            AddServicesToWorkerRequest(workerId, checkedList, null)
        else
            AddServicesToWorkerRequest(workerId, null, 1)

        return repository.apiAddServiceToWorker(requestBody)
    }
}
