/*
 * Screen operations the welcome view model drives: opening each login flow or legal document,
 * moving to phone entry, or starting the app.
 */
package ru.garnetix.beauty.business.feature_auth.welcome

import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseView

interface WelcomeView : BaseView, ErrorView.ErrorListener {

    fun openGoogleAuthDialog()

    fun openAlfaAuth()

    fun openYandexAuth()

    fun openPersonalData()

    fun openUserAgreement()

    fun openOldAuthorization()

    fun openPhoneFragment(code: String?, networkName: String?)

    fun startApp()
}
