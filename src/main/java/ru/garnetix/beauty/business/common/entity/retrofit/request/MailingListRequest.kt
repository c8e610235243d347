/*
 * Builds the paged mailing-list query map from filter and search values.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.massmailing.MailingListFilter

class MailingListRequest(
    limit: Int,
    offset: Int,
    mailingListFilter: MailingListFilter,
    query: String?
): HashMap<String, String?>() {
    init {
        put("limit", limit.toString())
        put("offset", offset.toString())
        // Id 0 becomes an empty string, and a null type or id is sent as the text "null".
        put("type", if(mailingListFilter.type?.id == 0) "" else mailingListFilter.type?.id.toString())
        put("status", if(mailingListFilter.status?.id == 0) "" else mailingListFilter.status?.id.toString())
        // A null query is sent as empty.
        put("query", query ?: "")
    }
}
