/*
 * Pairs a default certificate template with the templates added in a multiple sale.
 */
package ru.garnetix.beauty.business.common.entity.certificate

data class CertificateMultipleSale(
        val defaultTemplate: CertificateTemplate = CertificateTemplate(),
        val templates: ArrayList<CertificateTemplate> = arrayListOf()
) {
    val title
        get():String {
            return defaultTemplate.title ?: ""
        }

    val canAddCertificate: Boolean
        get() {
            // A maxAmount of 0 means no cap; otherwise counts 2+1 plus 3 sold give 6, allowed only
            // while below maxAmount.
            if (defaultTemplate.maxAmount == 0) return true
            var count: Int = 0
            for (item in templates) count += item.count
            return count + (defaultTemplate.soldAmount ?: 0) < (defaultTemplate.maxAmount ?: 0)
        }
}
