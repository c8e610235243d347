/*
 * Actions the templates screen invokes on its view model: page loading, switching between pager
 * and list layout, pager position changes and pager button clicks, plus the callbacks of the two
 * adapter interfaces it extends.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates

import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.adapters.CertificatesTemplatesListCallback
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.adapters.CertificatesTemplatesPagerCallback

interface TemplatesViewModelInterface :
    CertificatesTemplatesPagerCallback,
    CertificatesTemplatesListCallback {
    fun loadTemplates(limit: Int, offset: Int)
    fun changeVisibilityMode(isPagerMode: Boolean)
    fun onDeactivateCertificateFromPagerButtonCLicked()
    fun onShowSalesClicked()
    fun changeCurrentTemplatePager(position: Int)
}
