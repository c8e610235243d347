package ru.garnetix.beauty.business.feature_company_profile.address.mvi

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Координаты адреса.
 */
@Parcelize
data class CoordinatesUi(val lat: Double = 0.0, val lng: Double = 0.0) : Parcelable
