/*
 * Parcelable client snapshot for the sale screen; only icon and phone are optional.
 */
package ru.garnetix.beauty.business.module.entry.sale

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code, so instances can travel in a Bundle.
 */
@Parcelize
data class SaleClientUi(
    val id: Int,
    val fullName: String,
    val icon: String? = null,
    val phone: String? = null,
    val balance: Float,
    val bonus: Float,
    val discount: Int
) : Parcelable
