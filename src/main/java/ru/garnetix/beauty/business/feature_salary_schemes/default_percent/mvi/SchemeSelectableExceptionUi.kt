/*
 * Defines one selectable exception row that can be written to a Parcel.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from these constructor properties.
 */
@Parcelize
data class SchemeSelectableExceptionUi(
    val id: Int,
    val name: String,
    val group: String,
    val percent: Int?,
    val money: Float?,
    val isSelected: Boolean
) : Parcelable
