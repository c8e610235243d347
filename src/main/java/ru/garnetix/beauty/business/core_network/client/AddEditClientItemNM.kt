/*
 * Plain data carrier for a client's add or edit fields, which AddEditClientRequest flattens into a
 * string map.
 */
package ru.garnetix.beauty.business.core_network.client

import kotlin.Pair

/**
 * Null fields are left out of that map, while discount is always sent; each links pair is split
 * into a links entry and a code_links entry.
 */
data class AddEditClientItemNM(
    val name: String?,
    val surname: String?,
    val email: String?,
    val sex: String?,
    val discount: Int,
    val phoneDigits: String?,
    val birthday: String?,
    val blacklist: String?,
    val comment: String?,
    val iconId: String?,
    val links: List<Pair<String, String>>?,
    val sourceId: String?,
    val notificationAppointment: Int?,
    val remindAppointment: Int?,
    val askReviewAppointment: Int?,
    val repeatVisitAppointment: Int?,
    val cancelledVisit: Int?,
    val birthdayGreetings: Int?,
)
