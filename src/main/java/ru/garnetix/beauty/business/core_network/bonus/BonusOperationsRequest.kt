/*
 * Builds a parameter map of paging, client, bonus and date values; null dates are stored as null
 * values.
 */
package ru.garnetix.beauty.business.core_network.bonus

class BonusOperationsRequest(
    val clientId: Long,
    val limit: Int,
    val offset: Int,
    val startDate: String?,
    val endDate: String?,
    bonusId: Int,
    val typeFilterId: Int
) : HashMap<String, String?>() {

    init {
        this["limit"] = limit.toString()
        this["offset"] = offset.toString()
        this["client_id"] = clientId.toString()
        // Filter 0 adds no type key; 1 sends debt, any other value cred.
        if (typeFilterId != 0) {
            this["type"] = if (typeFilterId == 1) "debt" else "cred"
        }
        this["bonus_id"] = bonusId.toString()
        this["start"] = startDate
        this["end"] = endDate
    }
}
