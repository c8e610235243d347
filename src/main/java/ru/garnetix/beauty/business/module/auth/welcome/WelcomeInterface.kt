package ru.garnetix.beauty.business.module.auth.welcome

/**
 * Actions the welcome screen offers: sign-in options, social token submission and links to two
 * legal documents.
 */
interface WelcomeInterface {

    fun onPhoneClick()
    fun onGoogleClick()
    fun onFacebookClick()
    fun onYandexClick()
    fun sendSocialTokenToServer(token: String, networkName: String, uuid: String? = null)
    fun onPersonalDataClick()
    fun onUserAgreementClick()
}
