/*
 * Loads a page of services by turning the many filter arguments into a flat map of string request
 * parameters and handing that map to the repository. invoke only forwards its arguments, while
 * buildParams decides which keys are sent; for most filters a zero value means the key is left
 * out.
 */
package ru.garnetix.beauty.business.common._domain._service

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.ServicesResponse

class GetServicesUseCase(
    private val repository: Repository
) {

    suspend operator fun invoke(
        workerIds: List<Int>,
        offset: Int = 0,
        limit: Int = 0,
        categoryId: Int = 0,
        workerId: Int = 0,
        screenWorkerId: Int = 0,
        online: Int = 0,
        dealId: Long = 0,
        unused: Int = 0,
        query: String? = null,
        resourceId: Int = 0,
        isWithCategories: Boolean = false,
        showOnlyNotFree: Boolean = false,
        forceUnused: Int? = null
    ): Result<ServicesResponse> {
        val map = buildParams(
            categoryId = categoryId,
            workerId = workerId,
            screenWorkerId = screenWorkerId,
            workerIds = workerIds,
            online = online,
            dealId = dealId,
            offset = offset,
            limit = limit,
            unused = unused,
            query = query,
            resourceId = resourceId,
            isWithCategories = isWithCategories,
            showOnlyNotFree = showOnlyNotFree,
            forceUnused = forceUnused
        )

        return repository.getServicesApiCall(map)
    }

    private fun buildParams(
        categoryId: Int,
        workerId: Int,
        screenWorkerId: Int,
        workerIds: List<Int>,
        online: Int,
        dealId: Long,
        offset: Int,
        limit: Int,
        unused: Int,
        query: String?,
        resourceId: Int,
        isWithCategories: Boolean,
        showOnlyNotFree: Boolean,
        forceUnused: Int?,
    ) = buildMap {
        if (categoryId != 0) {
            this["category"] = categoryId.toString()
        }
        when {
            (screenWorkerId != 0) -> {
                // screenWorkerId wins over workerId, and with both zero no worker key is sent.
                this["worker"] = screenWorkerId.toString()
            }
            (workerId != 0) -> {
                this["worker"] = workerId.toString()
            }
        }

        // Each id gets an indexed key, so [7, 9] gives workers[0]=7 and workers[1]=9.
        workerIds.forEachIndexed { index, workerIdInList ->
            this["workers[$index]"] = workerIdInList.toString()
        }

        if (dealId != 0L) {
            this["share"] = dealId.toString()
        }
        // offset, online and limit are sent even when they are zero.
        this["offset"] = offset.toString()
        this["online"] = online.toString()
        // A non-null forceUnused overrides everything else; otherwise unused is sent only when
        // neither a screen worker nor a resource is set, and in any other case the value is fixed
        // at 1.
        this["unused"] = forceUnused?.toString() ?: if (screenWorkerId == 0 && resourceId == 0) {
            unused.toString()
        } else "1"
        this["limit"] = limit.toString()
        // The flag is inverted: showOnlyNotFree set to true sends is_free=0.
        this["is_free"] = if (showOnlyNotFree) "0" else "1"
        this["categories"] = "$isWithCategories"
        if (resourceId != 0) {
            this["resource"] = "$resourceId"
        }
        if (!query.isNullOrBlank()) {
            this["query"] = query
        }
        // Set when limit is positive and offset is at least limit, so limit 20 with offset 40
        // sends it but offset 0 does not.
        if (limit in 1..offset) {
            this["more"] = "1"
        }
    }
}
