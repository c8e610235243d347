/*
 * Groups the optional created and updated history entries with a visibility flag; by default both
 * entries are null and the flag is false.
 */
package ru.garnetix.beauty.business.feature_sale.sale.mappers

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SaleHistoryUi(
    val created: SaleHistoryItemUi? = null,
    val updated: SaleHistoryItemUi? = null,
    val isVisible: Boolean = false
) : Parcelable
