/*
 * Holds an id and a mutable used sum that starts at zero.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.salary

data class AccountNM(
    val id: Int,
    var usedSum : Float = 0.0f
)
