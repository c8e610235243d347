/*
 * Applies the same wrapping to a NotificationDashboard2 payload, handing the error and the data
 * unchanged to the BaseObjectResponse constructor with no extra members.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.notification.NotificationDashboard2

class NotificationDashboardResponse2(
    error: ApiError,
    data: NotificationDashboard2
) : BaseObjectResponse<NotificationDashboard2>(error, data) {
}
