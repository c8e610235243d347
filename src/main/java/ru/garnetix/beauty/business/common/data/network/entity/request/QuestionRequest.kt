/*
 * Builds an ordered form map for a question answer, taking the user, platform and country from
 * stored preferences, a fixed 2 and the checked project unless the caller passes them.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.preferences.Preferences

data class QuestionRequest(
    val userId: Int = Preferences.getInstance().userId,
    val platformId: Int = 2,
    val countryId: String = Repository.getInstance().checkedProject.countyId ?: "185",
    val effort: String,

    val blocker: String? = null,
    val suggestion: String? = null
) : LinkedHashMap<String, String>() {
    init {
        put("user_id", userId.toString())
        put("platform_id", platformId.toString())
        put("country_id", countryId)
        put("effort", effort)

        // The optional answers are put in only when non-null, so an absent answer omits its key
        // rather than sending an empty value.
        blocker?.let { put("blocker", it) }
        suggestion?.let { put("suggestion", it) }
    }
}
