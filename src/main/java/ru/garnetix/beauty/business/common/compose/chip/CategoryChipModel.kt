/*
 * Parcelable chip data: a category's id, name and count, plus whether it is selected.
 */
package ru.garnetix.beauty.business.common.compose.chip

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoryChipModel(
    val categoryId: Long,
    val categoryName: String,
    val count: Int,
    val isSelected: Boolean = false
) : Parcelable
