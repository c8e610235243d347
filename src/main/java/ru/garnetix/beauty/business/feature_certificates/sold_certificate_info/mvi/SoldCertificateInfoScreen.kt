/*
 * Builds the validity line shown for a sold certificate from its activeTo timestamp.
 */
package ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.mvi

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SoldCertificateResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_certificates.R

fun SoldCertificateResponse.CertNM.getUIDateToFull(): String {
    return if (this.activeTo == null) {
        App.getStr(R.string.text_active_unlimited)
    } else {
        val dateTime =
                DateUtil.createUIDateFromUnixDateTime(this.activeTo, false, "")
        // When the formatter returns an empty string, the whole result is empty, not the
        // until-template with a blank date inserted.
        if (dateTime != "") {
            App.getStr(R.string.certificate_selling_until, dateTime)
        } else {
            ""
        }
    }
}
