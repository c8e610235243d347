/*
 * Groups event, fields, templates, prices and currency, and any of them may be null.
 */
package ru.garnetix.beauty.business.data.model

data class SmsEventData(
    val event: Event?,
    val fields: List<Field>?,
    val templates: List<Template>?,
    val prices: Prices?,
    val currency: Currency?
)
