/*
 * Gathers string keys for push parameters, where each key's value equals its own name.
 */
package ru.garnetix.beauty.business.common.utils

object QRCodeStatusPushParams {
    const val PAYMENT_ID = "PAYMENT_ID"
    const val OFFLINE_PAYMENT_ID = "OFFLINE_PAYMENT_ID"
    const val SALE_ID = "SALE_ID"
    const val STATUS_NAME = "STATUS_NAME"
    const val STATUS_VALUE = "STATUS_VALUE"
}
