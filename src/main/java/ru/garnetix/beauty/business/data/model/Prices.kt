/*
 * Pairs the optional SMS and push prices, either of which may be null.
 */
package ru.garnetix.beauty.business.data.model

data class Prices(
    val sms: SmsPrice?,
    val push: PushPrice?
)
