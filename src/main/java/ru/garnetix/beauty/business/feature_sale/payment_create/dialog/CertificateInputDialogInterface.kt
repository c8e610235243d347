/*
 * Lets the view model close the dialog and hand over the found certificate.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create.dialog

import ru.garnetix.beauty.business.feature_sale.payment_create.models.CertificateInfoUi

interface CertificateInputDialogInterface {

    fun closeDialog(certificateInfo: CertificateInfoUi)
}
