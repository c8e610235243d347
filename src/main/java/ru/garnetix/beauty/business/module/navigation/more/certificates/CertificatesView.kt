/*
 * Callbacks that CertificatesViewModel uses to drive the certificates screen's navigation.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates

import ru.garnetix.beauty.business.common.core.BaseView

interface CertificatesView : BaseView {

    fun openLink(link: String)

    fun addNewTemplate()

    fun saleCertificates()

}
