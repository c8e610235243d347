/*
 * Parcelable cash box entry whose name is shown in the spinner rows.
 */
package ru.garnetix.beauty.business.module.entry.payment.create.adapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CashBoxUi(
    val id: Long,
    val name: String
) : Parcelable
