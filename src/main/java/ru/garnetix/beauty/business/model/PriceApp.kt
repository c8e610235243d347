/*
 * Reads a fixed set of price, link, title and description strings from one JSON object once, at
 * construction, and exposes each through a read-only getter; the dev fields come from dev_ keys
 * and the updated fields from upd_ keys.
 */
package ru.garnetix.beauty.business.model

import ru.garnetix.beauty.business.common.utils.json.JSON

class PriceApp(json: JSON) {

    private val devPrice = json.getString("dev_price")
    private val devLink = json.getString("dev_link")
    private val devDescription = json.getString("dev_description")

    private val updatedPrice = json.getString("upd_price")
    private val updatedLink = json.getString("upd_link")
    private val updateTitle = json.getString("upd_title")
    private val updatedDescription = json.getString("upd_description")

    private val currency = json.getString("currency")

    private val description = json.getString("description")

    fun getDevPrice() = devPrice

    fun getDevLink() = devLink

    fun getDevDescription() = devDescription

    fun getUpdatedPrice() = updatedPrice

    fun getUpdatedLink() = updatedLink

    fun getUpdatedDescription() = updatedDescription

    fun getCurrency() = currency

    fun getDescription() = description

    fun getUpdateTitle() = updateTitle

}
