/*
 * Callback that the pager adapter invokes with the template whose card was tapped.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.adapters

import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplate

interface CertificatesTemplatesPagerCallback {
    fun onTemplateClicked(template: CertificateTemplate)
}
