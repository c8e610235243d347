/*
 * Loads one page of mass mailings by passing the paging values, the search query and the filter's
 * chosen type and status ids to the repository.
 */
package ru.garnetix.beauty.business.common._domain._mailing

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.MassMailingListResponse
import ru.garnetix.beauty.business.common.entity.massmailing.MailingListFilter
import ru.garnetix.beauty.business.core_network.mailing.MailingListRequest

class LoadMailingListUseCase(
    private val repository: Repository
) {
    suspend operator fun invoke(
        limit: Int,
        offset: Int,
        filter: MailingListFilter,
        query: String?
    ): Result<MassMailingListResponse> {
        // A null type or status in the filter yields a null id, so that criterion is sent as null;
        // limit and offset pass through unchecked.
        return repository.getMassMailingList(
            MailingListRequest(
                limit = limit,
                offset = offset,
                typeId = filter.type?.id,
                statusId = filter.status?.id,
                query = query,
            )
        )
    }
}
