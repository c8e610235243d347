/*
 * Sealed set of three call options, each a single data object.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

sealed class MenuCallItem {
    data object CallNumber : MenuCallItem()
    data object CallWhatsapp : MenuCallItem()
    data object CallViber : MenuCallItem()
}
