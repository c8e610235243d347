/*
 * Carries a limit/offset pair and renders both values as string request parameters.
 */
package ru.garnetix.beauty.business.common.entity

class PagingRequest(
        val limit: Int,
        val offset: Int
) {
    fun getParams(): Map<String, String> {
        return hashMapOf(
            "limit" to limit.toString(),
            "offset" to offset.toString()
        )
    }
}
