/*
 * Builds paged receiver search parameters.
 */
package ru.garnetix.beauty.business.core_network.mailing

/**
 * Параметры запроса получателей рассылки.
 */
class MailingReceiversRequest(
    limit: Int,
    offset: Int,
    query: String?
) : HashMap<String, String?>() {
    init {
        put("limit", limit.toString())
        put("offset", offset.toString())
        // A null query is sent as an empty string, so the key is always present.
        put("query", query.orEmpty())
    }
}
