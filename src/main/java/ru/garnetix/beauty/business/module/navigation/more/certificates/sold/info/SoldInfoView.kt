/*
 * Screen contract for a sold certificate's details: the view model calls it to show client info,
 * ask for confirmation before cancelling, and open the prolong dialog.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold.info

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.certificate.ProlongCertificateInfo
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SoldCertificateResponse.SoldCertificateData

interface SoldInfoView : BaseView {

    fun setClientInfo(soldCertificateData: SoldCertificateData)

    fun showAttentionCancelDialog()

    fun showProlongDialog(prolongCertificateInfo: ProlongCertificateInfo)
}
