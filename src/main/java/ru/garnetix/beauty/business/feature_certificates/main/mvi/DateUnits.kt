/*
 * Parcelable time units for certificate periods; UNLIMITED covers unknown codes.
 */
package ru.garnetix.beauty.business.feature_certificates.main.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class DateUnits : Parcelable { UNLIMITED, DAY, WEEK, MONTH, YEAR }
