/*
 * Immutable snapshot of the background settings values; every field has a default, so
 * BackgroundSettingsState() yields empty strings, an empty list and hideTextOnCard false.
 */
package ru.garnetix.beauty.business.feature_certificates.background_settings.mvi

import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateBackground

data class BackgroundSettingsState(
    val backgroundList: List<CertificateBackground> = emptyList(),
    val hideTextOnCard: Boolean = false,
    val certificateTitle: String = "",
    val usedFor: String = "",
    val price: String = "",
    val currencySymbol: String = "",
    val amount: String = ""
)
