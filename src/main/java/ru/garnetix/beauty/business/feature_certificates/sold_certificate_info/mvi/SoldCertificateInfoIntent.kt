/*
 * Defines the closed set of intents for the sold-certificate info screen, so a `when` over them
 * can be checked for exhaustiveness. InitValues seeds the screen; the other cases carry extend and
 * cancel actions.
 */
package ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.mvi

import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateUseType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.ValueAndDateUnits
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificateStatus

sealed class SoldCertificateInfoIntent {



    data class InitValues(val certificateId: Int,
                          val background: String,
                          val certificateStatus: SoldCertificateStatus,
                          val certificateUseType: CertificateUseType) : SoldCertificateInfoIntent()


    data class OnExtend(
            val showBottomSheet: Boolean
    ) : SoldCertificateInfoIntent()

    data class OnCancelDialogClick(
            val confirmCancel: Boolean
    ) : SoldCertificateInfoIntent()

    /**
     * Both fields default to null, so a caller may pass an exact time in millis, a relative
     * period, or neither; nothing here forces exactly one.
     */
    data class OnExtendConfirmClick(
            val millis: Long? = null,
            val period: ValueAndDateUnits? = null
    ) : SoldCertificateInfoIntent()

    data object OnCancelClick : SoldCertificateInfoIntent()
}
