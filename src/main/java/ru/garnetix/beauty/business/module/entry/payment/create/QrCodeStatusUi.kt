/*
 * Display state of the QR payment: its status code, starting at Wait, and a text.
 */
package ru.garnetix.beauty.business.module.entry.payment.create

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QrCodeStatusUi(
    val statusCode: QrCodeStatusCode = QrCodeStatusCode.Wait,
    val statusText: String = ""
) : Parcelable
