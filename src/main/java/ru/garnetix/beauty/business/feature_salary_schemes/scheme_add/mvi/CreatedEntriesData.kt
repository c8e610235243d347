/*
 * Holds the appointment author's salary settings as one immutable parcelable value; a no-argument
 * instance starts with every flag off and every nullable field null.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The generated Parcelable code writes only constructor properties, so new fields belong there.
 */
@Parcelize
data class CreatedEntriesData(
    val useAppointmentAuthor: Boolean = false,
    val appointmentAuthorUserId: Long? = null,
    val appointmentAuthorUserName: String? = null,
    val appointmentAuthorServicePercent: Int? = null,
    val appointmentAuthorServiceUseDiscount: Boolean = false,
    val appointmentAuthorServiceMaxDiscount: Int? = null,
    val appointmentAuthorProductPercent: Int? = null,
    val appointmentAuthorProductUseDiscount: Boolean = false,
    val appointmentAuthorProductMaxDiscount: Int? = null,
    val ignoreMasterSelfAppointments: Boolean = false,
) : Parcelable
