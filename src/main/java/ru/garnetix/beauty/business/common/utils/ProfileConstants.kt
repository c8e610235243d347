/*
 * Groups integer codes as compile-time constants, each with a distinct value.
 */
package ru.garnetix.beauty.business.common.utils

object ProfileConstants {
    const val NEW_PROFILE = 212
    const val CURRENCY_CODE = 31211
    const val CLIENTS_NOTIFICATIONS_LANG_CODE = 31212
    const val MASTERS_NOTIFICATIONS_LANG_CODE = 31213
}
