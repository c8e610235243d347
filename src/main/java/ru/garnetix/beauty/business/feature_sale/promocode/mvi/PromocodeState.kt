/*
 * Screen state: the entered code, error text, customer, services and appointment ids, each
 * defaulting to empty or zero.
 */
package ru.garnetix.beauty.business.feature_sale.promocode.mvi

import java.util.ArrayList

data class PromocodeState(
    var promocode: String = "",
    val appointmentIds: List<Long> = listOf(),
    var errorText: String = "",
    val customerId: Int = 0,
    val services: ArrayList<Int> = ArrayList()
)
