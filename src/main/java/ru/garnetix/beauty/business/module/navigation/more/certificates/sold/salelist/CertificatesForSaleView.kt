/*
 * Callbacks the template-selection view model uses to drive its fragment: updating paging state
 * and opening the sale screen with the chosen templates.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold.salelist

import java.util.ArrayList

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplate

interface CertificatesForSaleView : BaseView {
    fun updatePaging(size: Int)
    fun openSaleFragment(certificates: ArrayList<CertificateTemplate>)
}
