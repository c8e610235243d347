/*
 * Screen operations the template editor's logic can call: a calendar dialog that returns the
 * picked date as a Long, decoration editing, settings changes and a notice after a successful
 * save.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplateForm

interface AddEditTemplateView : BaseView {
    fun openCalendarDialog(date: String, action: (Long) -> Unit)
    fun openDecorationFragment(certificate: CertificateTemplateForm)
    fun changeAdditionalSettings(type: Int?, typeData: String, mode: Int)
    fun onSuccessfulSave()
}
