/*
 * Operations the sold-certificates screen calls on its view model: paging loads, filter changes
 * and button clicks. By extending the adapter's click listener, the view model can also receive
 * certificate clicks from the list.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold

import ru.garnetix.beauty.business.module.navigation.more.certificates.sold.adapter.SoldCertificatesAdapter

interface SoldCertificatesViewModelInterface : SoldCertificatesAdapter.SoldCertificateClickListener {
    fun loadSoldCertificates(limit: Int, offset: Int)
    fun loadFilterTemplates()
    fun clearSoldCertificates()
    fun onSearchClicked(text: String)
    fun updateFilterTemplateId(templateId: String)
    fun changePeriodFilter(start: Long, end: Long)
    fun onSaleButtonClicked()
    fun onResetFilterClicked()
    fun onTemplateFilterClicked()
    fun onPeriodFilterClicked()
    fun onAddClicked()
}
