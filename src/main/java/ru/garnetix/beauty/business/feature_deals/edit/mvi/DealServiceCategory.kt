package ru.garnetix.beauty.business.feature_deals.edit.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Категория услуг акции.
 */
@Parcelize
data class DealServiceCategory(
    val id: Int = 0,
    val title: String = "",
) : Parcelable
