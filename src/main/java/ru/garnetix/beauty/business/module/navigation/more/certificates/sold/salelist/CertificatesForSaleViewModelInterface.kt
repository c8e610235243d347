/*
 * Contract the view uses to drive template paging and continuing, with check callbacks inherited
 * from the adapter listener.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold.salelist

import ru.garnetix.beauty.business.module.navigation.more.certificates.sold.salelist.adapter.CertificatesForSaleAdapter

interface CertificatesForSaleViewModelInterface : CertificatesForSaleAdapter.TemplateClickListener {

    fun loadTemplates(limit: Int, offset: Int)
    fun onContinueClicked()
}
