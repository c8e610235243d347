/*
 * Returns a suspend reducer that replaces the company's phone list with the one given.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import kotlin.collections.emptyList

import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileState

internal fun ProfileViewModel.processOnPhonesUpdates(
    phoneNumbers: List<String>?
): suspend (ProfileState) -> ProfileState = { state ->
    state.copy(company = state.company.copy(phonesList = phoneNumbers ?: emptyList()))
}
