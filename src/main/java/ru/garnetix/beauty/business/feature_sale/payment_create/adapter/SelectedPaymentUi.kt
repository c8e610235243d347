/*
 * Describes the payment options a sale can be split into, as one Parcelable sealed hierarchy where
 * every option carries the amount it pays and its own extra data.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create.adapter

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import ru.garnetix.beauty.business.feature_sale.payment_create.models.QrCodeStatusUi

sealed class SelectedPaymentUi(open val sum: Float): Parcelable {

    @Parcelize
    data class CertificatePaymentUi(
        override val sum: Float,
        val title: String,
        val number: String,
        val description: String,
        val id: String
    ): SelectedPaymentUi(sum)

    @Parcelize
    data class BonusPaymentUi(
        override val sum: Float,
        val maxPayByBonuses: Float
    ): SelectedPaymentUi(sum)

    @Parcelize
    data class BalancePaymentUi(
        override val sum: Float,
        val maxPayByBalance: Float
    ): SelectedPaymentUi(sum)

    /**
     * Cash and card payments both keep the full list of CashBoxUi choices plus the one currently
     * selected.
     */
    @Parcelize
    data class CashPaymentUi(
        override val sum: Float,
        val cashBoxList: List<CashBoxUi>,
        val selectedCashBox: CashBoxUi
    ): SelectedPaymentUi(sum)

    @Parcelize
    data class CardPaymentUi(
        override val sum: Float,
        val paymentAccountList: List<CashBoxUi>,
        val selectedPaymentAccount: CashBoxUi
    ): SelectedPaymentUi(sum)

    @Parcelize
    data class QrCodePaymentUi(
        override val sum: Float,
        val status: QrCodeStatusUi
    ): SelectedPaymentUi(sum)

}
