/*
 * Defines the closed set of intents for the certificates feature as one sealed hierarchy, so a
 * `when` over `CertificatesIntent` can be exhaustive without an else branch. Cases with no data
 * are singleton data objects; the others are data classes that carry an Int template id or a
 * `CertificateTemplateUi`.
 */
package ru.garnetix.beauty.business.feature_certificates.main.mvi

/** Что может сделать пользователь в фиче сертификатов */
sealed class CertificatesIntent {

    data object InitValues : CertificatesIntent()

    data object OnRefresh : CertificatesIntent()

    data object OnRefreshPaging : CertificatesIntent()

    /**
     * Carries the new Boolean switch value together with the template id it applies to.
     */
    data class OnlineSaleSwitchChange(val switchChange: Boolean, val templateId: Int) :
        CertificatesIntent()

    data object OnPromoteClick : CertificatesIntent()

    data class OnSalesClick(val templateId : Int) : CertificatesIntent()

    data class OnEditCertificate(val template: CertificateTemplateUi) : CertificatesIntent()

    data object OnAddClick : CertificatesIntent()

    data object OnBackClick : CertificatesIntent()

    data class OnSellClick(val template: CertificateTemplateUi) : CertificatesIntent()

    /**
     * `pagerMode` is the single flag telling which mode to switch to.
     */
    data class ChangeMode(val pagerMode: Boolean) : CertificatesIntent()

    data object OnSoldClick : CertificatesIntent()

    data object OnRedeemedClick : CertificatesIntent()

    data object CheckAccess : CertificatesIntent()

    data object ActivateCertificates : CertificatesIntent()

    data object OnCreateAndSaleClick : CertificatesIntent()

    data class ChangeCertificateActiveStatus(
        val certificateTemplate: CertificateTemplateUi
    ) : CertificatesIntent()
}
