/*
 * Holds three nullable Double values: default, modified and sender.
 */
package ru.garnetix.beauty.business.data.model

data class SmsPrice(
    val default: Double?,
    val modified: Double?,
    val sender: Double?
)
