/*
 * Puts the date, cash box id and sum into one string map, each always present.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

class ResidueRequest(val date: String?, val id: Long?, val balance: String) : HashMap<String, String?>() {
    init {
        put("date", date)
        put("cashbox_id", id.toString())
        put("sum", balance)
    }
}
