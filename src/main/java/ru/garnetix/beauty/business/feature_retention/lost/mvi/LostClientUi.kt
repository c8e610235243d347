/*
 * Immutable value for one client's display fields, with equality and copy generated by the data
 * class; every property has a default, so LostClientUi() builds an empty instance.
 */
package ru.garnetix.beauty.business.feature_retention.lost.mvi

data class LostClientUi(
    val id: Int = 0,
    val imageLink: String? = null,
    val fullName: String = "",
    val phone: String = "",
    val lastAppointmentDate: String = "",
    val appointmentsCount: Int = 0,
    val isDeleted: Boolean = false,
)
