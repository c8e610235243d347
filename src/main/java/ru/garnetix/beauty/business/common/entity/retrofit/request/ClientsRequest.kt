/*
 * Builds the GET URL for one page of the client list from the legacy API base, the app language,
 * search text, enabled filters, group and pagination; the getter rebuilds the string on every
 * read.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.Pagination
import ru.garnetix.beauty.business.common.entity.client.filter.ClientsFilter
import ru.garnetix.beauty.business.common.preferences.Preferences
import java.net.URLEncoder

class ClientsRequest(
    val query: String,
    val pagination: Pagination,
    val dashBoardDisabled: Int,
    val filter: ClientsFilter? = null,
    val groupId: Int = 0
) {

    val url: String
        get() {
            val builder = StringBuilder(("${Api.legacy}office/clients/list/?lang=${Preferences.getInstance().appLang}"))

            // Only the search text is URL-encoded here; filter keys and values are appended as
            // they come.
            if (query.isNotEmpty()) {
                builder.append("&q=${URLEncoder.encode(query, "UTF-8")}")
            }

            // A filter item contributes params only when both the whole filter and that item are
            // enabled.
            filter?.let {
                if (it.isEnabled) {
                    for (filterItem in it.filterItems) {
                        if (filterItem.isEnabled) {
                            val queryParams = filterItem.getParams()
                            for (param in queryParams.keys) {
                                builder.append("&" + param + "=" + queryParams[param])
                            }
                        }
                    }
                }
            }

            if (groupId != 0) {
                builder.append("&groups[]=$groupId")
            }

            builder.append("&limit=${pagination.limit}&offset=${pagination.offset}")
            // dashboard_off is sent only when the flag equals 1, and any other value leaves it
            // out.
            if (dashBoardDisabled == 1) {
                builder.append("&dashboard_off=${dashBoardDisabled}")
            }

            return builder.toString()
        }
}
