/*
 * Fetches one page of a mailing's receivers by wrapping the page size, offset and optional search
 * text into a single request object.
 */
package ru.garnetix.beauty.business.common._domain._mailing

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingReceiversResponse
import ru.garnetix.beauty.business.core_network.mailing.MailingReceiversRequest

class LoadMailingReceiversUseCase(
    private val repository : Repository,
) {
    /**
     * The repository's Result is returned as is, with no retry or mapping here.
     */
    suspend operator fun invoke(mailingId : Int, limit : Int, offset : Int, query : String?) : Result<MailingReceiversResponse> =
        repository.getMailingReceivers(mailingId, MailingReceiversRequest(limit, offset, query))
}
