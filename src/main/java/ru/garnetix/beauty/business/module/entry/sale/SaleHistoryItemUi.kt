/*
 * Parcelable record pairing a user id and name with a date-time string.
 */
package ru.garnetix.beauty.business.module.entry.sale

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SaleHistoryItemUi(
    val userId: Int,
    val dateTime: String,
    val username: String
) : Parcelable
