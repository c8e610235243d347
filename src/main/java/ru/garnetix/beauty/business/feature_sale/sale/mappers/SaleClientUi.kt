/*
 * Holds one client of a sale as a Parcelable value, so it can travel in a Bundle; icon and phone
 * default to null.
 */
package ru.garnetix.beauty.business.feature_sale.sale.mappers

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SaleClientUi(
    val id: Int,
    val fullName: String,
    val icon: String? = null,
    val phone: String? = null,
    val balance: Float,
    val bonus: Float,
    val discount: Int,
) : Parcelable
