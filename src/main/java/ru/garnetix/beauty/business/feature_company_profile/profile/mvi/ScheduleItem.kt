/*
 * Holds one day's working hours as a parcelable value, so whole schedule lists can travel in
 * fragment arguments.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile.mvi

import android.os.Parcelable

import com.akexorcist.snaptimepicker.TimeValue

import kotlinx.parcelize.Parcelize

@Parcelize
data class ScheduleItem(
    val dayId: Int,
    val from: TimeValue,
    val to: TimeValue
) : Parcelable
