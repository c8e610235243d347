/*
 * Wraps a NotificationDashboard payload and its ApiError as a typed BaseObjectResponse, passing
 * both unchanged to the base constructor and adding no members.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse
import ru.garnetix.beauty.business.common.entity.notification.NotificationDashboard

class NotificationDashboardResponse(
    error: ApiError,
    data: NotificationDashboard
) : BaseObjectResponse<NotificationDashboard>(error, data) {
}
