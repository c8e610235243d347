/*
 * Carries the appointment-author settings of a request: an on/off flag, a user id, and percent,
 * discount-use and maximum-discount values, each kept separately for services and products.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes

/**
 * All nine fields default to null, so any subset can be set.
 */
data class CreatedEntriesDataNM(
    val useAppointmentAuthor: Boolean? = null,
    val appointmentAuthorUserId: Long? = null,
    val appointmentAuthorServicePercent: Int? = null,
    val appointmentAuthorServiceUseDiscount: Boolean? = null,
    val appointmentAuthorServiceMaxDiscount: Int? = null,
    val appointmentAuthorProductPercent: Int? = null,
    val appointmentAuthorProductUseDiscount: Boolean? = null,
    val appointmentAuthorProductMaxDiscount: Int? = null,
    val ignoreSelfAppointments: Boolean? = null,
)
