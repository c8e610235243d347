package ru.garnetix.beauty.business.module.entry.payment.create

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Payment QR states. Each state is a Parcelable singleton, so it can go into a Bundle and be
 * compared with == or `is`.
 */
sealed class QrCodeStatusCode: Parcelable {

    /**
     * Состояние при котором заказ отменен.
     */
    @Parcelize
    object Cancel: QrCodeStatusCode()

    /**
     * Состояние при котором истекло время ожидания оплаты.
     */
    @Parcelize
    object Expired: QrCodeStatusCode()

    /**
     * Состояние, если не удалось получить url для отображения qr.
     */
    @Parcelize
    object NoUrl: QrCodeStatusCode()

    /**
     * Состояние при котором заказ успешно оплачен.
     */
    @Parcelize
    object Paid: QrCodeStatusCode()

    /**
     * Состояние ожидания получения url для отображения qr.
     */
    @Parcelize
    object Wait: QrCodeStatusCode()
}
