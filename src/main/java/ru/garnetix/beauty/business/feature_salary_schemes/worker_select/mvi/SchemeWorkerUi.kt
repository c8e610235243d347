/*
 * Worker row shown in the selection list, made Parcelable by Parcelize.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.worker_select.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only isSelected is val, so changing selection needs copy() while the other fields can be
 * reassigned.
 */
@Parcelize
data class SchemeWorkerUi(
    var id: Long = 0L,
    var name: String = "",
    var category: String = "",
    var icon: String = "",
    val isSelected: Boolean = false
) : Parcelable
