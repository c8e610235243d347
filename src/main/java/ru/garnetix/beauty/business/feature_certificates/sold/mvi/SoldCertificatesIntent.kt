/*
 * Sealed set of events the sold-certificates screen sends to its handler, so a `when` over them is
 * exhaustive; events without data are singleton data objects, while events carrying data are data
 * classes.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.mvi

sealed class SoldCertificatesIntent {

    data object OnBackClick : SoldCertificatesIntent()
    data object OnSellClick : SoldCertificatesIntent()

    data object LoadStats : SoldCertificatesIntent()

    data object OnFilterResetClick : SoldCertificatesIntent()
    data object OnFilterPeriodEnable : SoldCertificatesIntent()
    data object OnTemplatesResetClick : SoldCertificatesIntent()

    data class OnSearchConfirm(val query: String) : SoldCertificatesIntent()
    data class OnFilterTemplateClick(val template: CertificateForFilter) : SoldCertificatesIntent()
    data class OnPeriodStartUpdate(val start: Long) : SoldCertificatesIntent()
    data class OnPeriodEndUpdate(val end: Long) : SoldCertificatesIntent()

    data class OnSoldCertificateClick(val certificate: SoldCertificateUi) : SoldCertificatesIntent()
    /**
     * The template id is nullable, so the screen can also be initialised without a preset
     * template.
     */
    data class InitValues(val templateId: Int?) : SoldCertificatesIntent()
}
