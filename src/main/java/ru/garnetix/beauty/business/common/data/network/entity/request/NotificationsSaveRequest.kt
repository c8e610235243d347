/*
 * Flattens notification settings into form keys, one enabled flag per group plus one per
 * notification type inside it.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.data.network.entity.response.NotificationsResponse

class NotificationsSaveRequest(data: NotificationsResponse.Data) : HashMap<String, String>() {

    init {
        data.toArray().forEach { element ->
            put("${element.type}[enabled]", if (element.enabled) "1" else "0")
            element.items.forEach { item ->
                put("${element.type}[notifications][${item.type}]", if (item.enabled) "1" else "0")
            }
        }
    }
}
