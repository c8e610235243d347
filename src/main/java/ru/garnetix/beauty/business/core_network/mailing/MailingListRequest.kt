/*
 * Builds paged mailing list parameters, sending unset filters as empty strings.
 */
package ru.garnetix.beauty.business.core_network.mailing

/**
 * Параметры запроса списка рассылок.
 */
class MailingListRequest(
    limit: Int,
    offset: Int,
    /** Тип рассылки: null или 0 — любой */
    typeId: Int? = null,
    statusId: Int? = null,
    query: String? = null
) : HashMap<String, String?>() {
    init {
        put("limit", limit.toString())
        put("offset", offset.toString())
        // Zero counts as no filter, the same as null: typeId 0 gives an empty type, and typeId 3
        // gives "3".
        put("type", if (typeId == null || typeId == 0) "" else typeId.toString())
        put("status", if (statusId == null || statusId == 0) "" else statusId.toString())
        put("query", query.orEmpty())
    }
}
