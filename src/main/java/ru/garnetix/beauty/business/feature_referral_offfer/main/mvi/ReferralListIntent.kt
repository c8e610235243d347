/*
 * Lists the inputs the referral list screen can send: the object cases carry no data, and the
 * others carry a ReferralOffer or a month and year.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.main.mvi

import ru.garnetix.beauty.business.common.entity.referral.ReferralOffer

/**
 * Because the class is sealed, a when over these cases can be exhaustive without an else branch.
 */
sealed class ReferralListIntent {
    data object Init : ReferralListIntent()
    data class OpenReferral(val referralProgram: ReferralOffer) : ReferralListIntent()
    data class StartProgram(val referralProgram: ReferralOffer) : ReferralListIntent()
    data class StopProgram(val referralProgram: ReferralOffer) : ReferralListIntent()
    data class Resume(val referralProgram: ReferralOffer) : ReferralListIntent()
    data class UpdateReceived(val referralOffer: ReferralOffer) : ReferralListIntent()
    data class LoadAnalytics(val month: Int, val year: Int) : ReferralListIntent()
    data object OnMoreClick : ReferralListIntent()
    data object OnStartClick : ReferralListIntent()
    data object OnConnectClick : ReferralListIntent()
    /**
     * It has the same fields as LoadAnalytics but is a separate case, so a handler can tell the
     * two apart.
     */
    data class MonthSelected(val month: Int, val year: Int) : ReferralListIntent()
    data class OpenClients(val currentMonth: Int, val currentYear: Int ,val refererType: String) : ReferralListIntent()
}
