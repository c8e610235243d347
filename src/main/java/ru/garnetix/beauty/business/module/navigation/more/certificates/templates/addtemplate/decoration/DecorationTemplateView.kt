/*
 * Defines the callbacks the decoration view model calls on its screen.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.decoration

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.certificate.Background
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplateForm

interface DecorationTemplateView : BaseView {

    /**
     * Receives every loaded background and the IDs already on the form, so the picker can mark
     * them.
     */
    fun openBackgroundsFragment(backgrounds: ArrayList<Background>, checkedBackgroundsIds: ArrayList<String>)

    fun saveSettings(certificateTemplateForm: CertificateTemplateForm)
}
