/*
 * Lost-client reply body holding its data page, and it extends ApiError.
 */
package ru.garnetix.beauty.business.data.model

data class LostClientsResponse(
    val data: Data
) : ApiError()
