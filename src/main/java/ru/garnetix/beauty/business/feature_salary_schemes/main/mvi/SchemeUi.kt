/*
 * Parcelable row model for one salary scheme that SalarySchemesState pages through, with text
 * fields for display and its SchemeType.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so SchemeUi() builds an empty row.
 */
@Parcelize
data class SchemeUi(
    val id: Long = 0L,
    val icon: String = "",
    val workerName: String = "",
    val salarySchemesDescription: String = "",
    val date: String = "",
    val schemeType: SchemeType = SchemeType.PRESENT
) : Parcelable
