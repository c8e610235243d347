/*
 * Lets the view model hand a found certificate back to the dialog.
 */
package ru.garnetix.beauty.business.module.entry.payment.create.dialog.certificate

import ru.garnetix.beauty.business.module.entry.payment.create.CertificateInfoUi

interface CertificateInputDialogInterface {

    fun closeDialog(certificateInfo: CertificateInfoUi)
}
