/*
 * Data for one selectable account: its sum, a checked flag, and a mutable usedSum.
 */
package ru.garnetix.beauty.business.feature_salary.payment_checkout.mvi

data class Account (
    val id: Int = 0,
    val image: Int = 0,
    val name: String? = null,
    val sum: Float = 0f,
    val checked: Boolean = false,
    var usedSum: Float = 0f
)
