/*
 * Sealed set of six singleton write options, each a single shared instance.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

sealed class MenuWriteItem {
    data object WriteTelegram : MenuWriteItem()
    data object WriteViber : MenuWriteItem()
    data object WriteWhatsapp : MenuWriteItem()
    /**
     * This is a separate case from WriteWhatsapp, so an exhaustive when must handle both.
     */
    data object WriteWhatsappBusiness : MenuWriteItem()
    data object WriteChat : MenuWriteItem()
    data object WriteSms : MenuWriteItem()
}
