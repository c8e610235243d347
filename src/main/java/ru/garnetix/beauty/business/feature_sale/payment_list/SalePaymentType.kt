/*
 * Payment kinds: the adapter labels both PREPAYMENT values alike and blocks clicks only for
 * REFUND.
 */
package ru.garnetix.beauty.business.feature_sale.payment_list

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class SalePaymentType : Parcelable {
    PAYMENT, PREPAYMENT_DB, PREPAYMENT_DO, REFUND
}
