package ru.garnetix.beauty.business.feature_deals.edit.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Строка времени акции для отображения.
 *
 * [isFloating] — признак плавающего времени.
 */
@Parcelize
data class DealTimeUi(
    val timeValue: String,
    val isFloating: Boolean,
) : Parcelable
