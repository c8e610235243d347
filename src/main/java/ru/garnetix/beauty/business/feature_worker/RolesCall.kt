/*
 * Fetches roles from the shared repository as a Result.
 */
package ru.garnetix.beauty.business.feature_worker

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.RoleResponse

internal class RolesCall {
    /**
     * Always passes the fixed argument 1 to getRolesApiCall.
     */
    suspend operator fun invoke(): Result<RoleResponse> = Repository.getInstance().getRolesApiCall(1)
}
