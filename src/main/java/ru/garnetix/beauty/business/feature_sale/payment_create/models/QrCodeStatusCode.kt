/*
 * QR payment states as Parcelable singleton objects, so a state can be put in a Bundle.
 * toQrStatusUi maps server names onto them, with NoUrl as the fallback.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class QrCodeStatusCode: Parcelable {
    @Parcelize
    object Wait: QrCodeStatusCode(), Parcelable
    @Parcelize
    object Paid: QrCodeStatusCode(), Parcelable
    @Parcelize
    object Expired: QrCodeStatusCode(), Parcelable
    @Parcelize
    object Cancel: QrCodeStatusCode(), Parcelable
    @Parcelize
    object NoUrl: QrCodeStatusCode(), Parcelable
}
