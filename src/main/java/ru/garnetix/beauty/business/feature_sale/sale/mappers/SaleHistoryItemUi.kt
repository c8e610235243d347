/*
 * Parcelable record of one history entry: the acting user's id and name, plus a date-time kept as
 * a string.
 */
package ru.garnetix.beauty.business.feature_sale.sale.mappers

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SaleHistoryItemUi(
    val userId: Int,
    val dateTime: String,
    val username: String
) : Parcelable
