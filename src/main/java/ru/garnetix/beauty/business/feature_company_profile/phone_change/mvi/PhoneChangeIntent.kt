/*
 * Sealed set of user actions on a phone list: loading initial values, editing, deleting or adding
 * an entry, choosing a country code, and confirming.
 */
package ru.garnetix.beauty.business.feature_company_profile.phone_change.mvi

import ru.garnetix.beauty.business.common.entity.PhoneUi

sealed class PhoneChangeIntent {
    /**
     * Carries plain strings, while the state holds PhoneUi items, so they need converting.
     */
    data class InitParameters(
        val phonesList: List<String>
    ) : PhoneChangeIntent()

    data class OnPhoneChanged(
        val pos: Int,
        val phone: PhoneUi
    ) : PhoneChangeIntent()

    data class DeletePhone(
        val pos: Int,
        val phone: PhoneUi
    ) : PhoneChangeIntent()

    data object OnPhoneAdd : PhoneChangeIntent()

    data object OnReadyClick : PhoneChangeIntent()

    data class OnCountryCodeClick(
        val countryCode: CountryCodeUi,
        val pos: Int
    ) : PhoneChangeIntent()
}
