package ru.garnetix.beauty.business.module.auth.welcome

import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseView

/**
 * Commands the welcome view model sends to its screen to navigate or show progress. It also
 * inherits base view behaviour and error-view callbacks.
 */
interface WelcomeView: BaseView, ErrorView.ErrorListener {

    fun openPhoneFragment(code: String)
    fun openGoogleAuthDialog()
    fun openFacebookAuthDialog()
    fun openBeautyActivity()
    fun openOldAuthorization()
    fun openYandexAuth()
    fun openPersonalData()
    fun openUserAgreement()
}
