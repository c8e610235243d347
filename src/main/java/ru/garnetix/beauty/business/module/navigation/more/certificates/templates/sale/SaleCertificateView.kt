/*
 * Callbacks the sale view model uses to open the next step with validated certificates or to
 * redraw the list.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplate

interface SaleCertificateView : BaseView {

    fun onSuccessfulFill(certificates: ArrayList<CertificateTemplate>)

    fun updateSaleCertificatesAdapter()
}
