/*
 * Parcelable UI state for a QR code's status, defaulting to Wait with empty text.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QrCodeStatusUi(
    val statusCode: QrCodeStatusCode = QrCodeStatusCode.Wait,
    val statusText: String = "",
): Parcelable
