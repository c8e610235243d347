/*
 * Sends a set of client ids and group ids to the repository so those clients are linked to those
 * groups. invoke builds the request URL with buildUrl and passes it, with both id lists, to
 * apiAddClientsToGroups, returning that Result unchanged.
 */
package ru.garnetix.beauty.business.common._domain._client

import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.client.filter.ClientsFilter
import ru.garnetix.beauty.business.common.entity.client.filter.PeriodFilter
import ru.garnetix.beauty.business.common.preferences.Preferences

class AddClientsToGroupsUseCase(private val repository: Repository) {
    suspend operator fun invoke(
        filter: ClientsFilter,
        clientsIds: List<Long>,
        groups: List<Int>
    ): Result<Any> =
        repository.apiAddClientsToGroups(
            url = buildUrl(filter),
            clientsIds = clientsIds,
            groups = groups
        )

    private fun buildUrl(filter: ClientsFilter): String {
        val url = StringBuilder()
        url.append(Api.garnetix)
        url.append("owner/clients/grouplinkadd/?lang=${Preferences.getInstance().appLang}")
        // When the whole filter is disabled, the URL stays as the base path plus lang and carries
        // no filter parameters.
        if (filter.isEnabled) {
            for (item in filter.filterItems) {
                // Period filters are left out here, unlike in GetClientsUseCase, so only
                // non-period enabled items add their parameters.
                if (item.isEnabled && item !is PeriodFilter) {
                    val params = item.getParams()
                    for (key in params.keys) {
                        url.append("&$key=${params[key]}")
                    }
                }
            }
        }
        return url.toString()
    }
}
