/*
 * Contract the templates view model uses to drive its screen: paging size, pager or list layout,
 * the empty placeholder, and opening sales, selling or editing screens for a template.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplate

interface TemplatesView : BaseView {
    fun updatePaging(size: Int)
    fun resetPaging()
    fun setPagingDependOnMode(isPagerMode: Boolean)
    fun setEmptyPlaceHolderVisibility(show: Boolean)
    fun showCertificateSales(certificateId: Int)
    fun saleCertificate(certificateTemplate: CertificateTemplate)
    fun openCertificateTemplate(certificateTemplate: CertificateTemplate)
}
