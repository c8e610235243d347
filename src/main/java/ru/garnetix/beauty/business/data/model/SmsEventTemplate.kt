/*
 * Wraps a nullable SmsEventData and, by extending ApiError, inherits its members.
 */
package ru.garnetix.beauty.business.data.model

data class SmsEventTemplate(
    val data: SmsEventData?
) : ApiError()
