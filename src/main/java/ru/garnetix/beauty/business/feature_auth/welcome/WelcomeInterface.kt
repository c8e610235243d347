/*
 * User actions on the welcome screen: picking a login method, opening legal documents and sending
 * a social network token to the server.
 */
package ru.garnetix.beauty.business.feature_auth.welcome

interface WelcomeInterface {

    fun onPhoneClick()

    fun onAlfaClick()

    fun onYandexClick()

    fun onGoogleClick()

    fun onPersonalDataClick()

    fun onUserAgreementClick()

    fun sendSocialTokenToServer(
        token: String,
        networkName: String,
        codeVerifier: String? = null,
        deviceId: String? = null,
    )
}
