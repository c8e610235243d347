/*
 * Builds the client-group link URL from the base address and app language, then adds query pairs
 * from the filter's enabled items, but only when the filter itself is enabled.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.client.filter.ClientsFilter
import ru.garnetix.beauty.business.common.entity.client.filter.PeriodFilter
import ru.garnetix.beauty.business.common.preferences.Preferences

class AddClientsGroupRequest(val clientsFilter: ClientsFilter) {

    val url: String
        get() {
            val url = StringBuilder(Api.getGarnetix() + "owner/clients/grouplinkadd/?lang=" + Preferences.getInstance().appLang)
            if (clientsFilter.isEnabled) {
                val filterItems = clientsFilter.filterItems
                for (filterItem in filterItems) {
                    if (!filterItem.isEnabled) continue
                    // Period items are skipped even when they are enabled.
                    if (filterItem is PeriodFilter) continue
                    val filterItemParams = filterItem.getParams()
                    for (key in filterItemParams.keys) {
                        // Each key of an item's params map is appended as key=value after the
                        // leading lang pair, e.g. ...?lang=X&k1=v1&k2=v2.
                        url.append("&" + key + "=" + filterItemParams[key])
                    }
                }
            }
            return url.toString()
        }
}
