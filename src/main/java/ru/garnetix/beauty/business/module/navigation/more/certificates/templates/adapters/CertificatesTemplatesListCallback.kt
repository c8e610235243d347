/*
 * Declares the actions the certificate template list reports to its owner: selling, toggling
 * online sale, opening sales history and editing.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.adapters

import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplate

interface CertificatesTemplatesListCallback {
    fun onBtnSellClicked(item: CertificateTemplate)
    fun onSwitchButtonOnlineSaleClicked(item: CertificateTemplate, isChecked: Boolean, position: Int)
    fun onBtnSalesClicked(item: CertificateTemplate)
    fun onEditClicked(template: CertificateTemplate)
}
