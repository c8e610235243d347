/*
 * Lists the actions for the redeemed-certificates flow: initial load, setting either end of the
 * filter period, enabling or resetting that filter, and going back.
 */
package ru.garnetix.beauty.business.feature_certificates.redeemed.mvi

/**
 * Because the class is sealed, a when over these intents can cover every case without an else
 * branch.
 */
sealed class RedeemedCertificatesIntent {
    internal data object InitValues : RedeemedCertificatesIntent()

    internal data class OnPeriodStartUpdate(val startMillis: Long) : RedeemedCertificatesIntent()

    internal data class OnPeriodEndUpdate(val endMillis: Long) : RedeemedCertificatesIntent()

    internal data object OnFilterPeriodEnable : RedeemedCertificatesIntent()

    internal data object OnFilterResetClick : RedeemedCertificatesIntent()

    internal data object OnBackClick : RedeemedCertificatesIntent()
}
