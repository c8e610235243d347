/*
 * Builds the paged receivers query map. The query key is added only when a search query is given.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

class MailingReceiversRequest(
    limit: Int,
    offset: Int,
    query: String?
): HashMap<String, String?>() {
    init {
        put("limit", limit.toString())
        put("offset", offset.toString())
        if(query != null) put("query", query)
    }
}
