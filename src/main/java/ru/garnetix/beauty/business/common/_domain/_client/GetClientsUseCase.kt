/*
 * Fetches one page of clients by building a query URL on the legacy API base and handing it to
 * repository.apiGetClients, returning that Result. The URL carries the language, optional search
 * text, the parameters of each enabled filter item, an optional referral range, an optional group,
 * paging values and a dashboard flag.
 */
package ru.garnetix.beauty.business.common._domain._client

import java.net.URLEncoder
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsResponse
import ru.garnetix.beauty.business.common.entity.Pagination
import ru.garnetix.beauty.business.common.entity.client.filter.ClientsFilter
import ru.garnetix.beauty.business.common.entity.referral.ReferralFilter
import ru.garnetix.beauty.business.common.preferences.Preferences

class GetClientsUseCase(private val repository: Repository) {
    suspend operator fun invoke(
        query: String,
        pagination: Pagination,
        dashBoardDisabled: Int,
        filter: ClientsFilter?,
        groupId: Int,
        referralFilter: ReferralFilter?
    ): Result<ClientsResponse> =
        repository.apiGetClients(
            buildUrl(query, pagination, dashBoardDisabled, filter, groupId, referralFilter)
        )

    private fun buildUrl(
        query: String,
        pagination: Pagination,
        dashBoardDisabled: Int,
        filter: ClientsFilter?,
        groupId: Int,
        referralFilter: ReferralFilter?
    ): String {
        val url = StringBuilder()
        url.append(Api.legacy)
        url.append("office/clients/list/?lang=${Preferences.getInstance().appLang}")
        // Only the search text is URL-encoded, and an empty query adds no q parameter.
        if (query.isNotEmpty()) url.append("&q=${URLEncoder.encode(query, "UTF-8")}")
        filter?.run {
            if (isEnabled) {
                filterItems.forEach {
                    // A null or disabled filter adds nothing, and period filters are not skipped
                    // here.
                    if (it.isEnabled) it.apply {
                        val params = it.getParams()
                        params.keys.forEach { key ->
                            url.append("&$key=${params[key]}")
                        }
                    }
                }
            }
        }
        // All three referral parameters are added together whenever a referral filter is given.
        referralFilter?.let {
            url.append("&referral_type=${it.type}")
            url.append("&referral_start=${it.start}")
            url.append("&referral_end=${it.end}")
        }
        // A groupId of 0 means no group restriction; with 5 the URL gets "&groups[]=5".
        if (groupId != 0) {
            url.append("&groups[]=${groupId}")
        }
        // limit and offset are always sent; for example, limit 20 with offset 40 asks for the
        // third page of 20 clients.
        url.append("&limit=${pagination.limit}")
        url.append("&offset=${pagination.offset}")
        // Only the value 1 adds dashboard_off=1; any other value leaves the parameter out.
        if (dashBoardDisabled == 1) {
            url.append("&dashboard_off=${dashBoardDisabled}")
        }
        return url.toString()
    }
}
