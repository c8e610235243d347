/*
 * Parcelable value pairing a category id and name with a count and a selection flag, unselected by
 * default.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExceptionFilter(
    val categoryId: Long,
    val categoryName: String,
    val count: Int,
    val isSelected: Boolean = false
) : Parcelable
