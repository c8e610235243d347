/*
 * Callbacks the sold-certificates view model drives on its screen. They cover resetting and
 * advancing paging, opening template creation, sales and certificate details, showing the template
 * and period filter dialogs, and switching between two separate empty states.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold

import java.util.ArrayList
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.FilterPeriod
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.FilterTemplatesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SoldCertificatesResponse

interface SoldCertificatesView : BaseView {
    fun addTemplate()
    fun resetPaging()
    fun openTemplateFilter(templates: ArrayList<FilterTemplatesResponse.FilterTemplate>, selectedId: String)
    fun saleCertificates()
    fun saleTemplates()
    fun updatePaging(itemsSize: Int)
    fun openSolCertificateInfo(soldCertificate: SoldCertificatesResponse.Cert)
    fun showMainEmptyViewHolder(show: Boolean)
    fun showSearchEmptyViewHolder(show: Boolean)
    fun showPeriodDialog(filterPeriod: FilterPeriod)
}
