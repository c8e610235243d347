/*
 * Parcelable sale history holding two optional user records and a visibility flag that defaults to
 * hidden.
 */
package ru.garnetix.beauty.business.module.entry.sale

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SaleHistoryUi(
    val created: SaleHistoryItemUi? = null,  //Создатель чека
    val updated: SaleHistoryItemUi? = null, //Изменил
    val isVisible: Boolean = false
) : Parcelable
