/*
 * Types a response whose payload is a list of Notification records, passing the ApiError and the
 * list unchanged to BaseObjectResponse.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class NotificationTypeResponse(
    error: ApiError,
    data: ArrayList<Notification>
) : BaseObjectResponse<ArrayList<NotificationTypeResponse.Notification>>(
    error,
    data
) {

    data class Notification(
        val id: Int? = null,
        val icon: String? = null,
        val code: String? = null,
        val name: String? = null,
        val description: String? = null,
    )
}
