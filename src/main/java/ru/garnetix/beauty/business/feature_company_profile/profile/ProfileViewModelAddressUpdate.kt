/*
 * Builds a new ProfileState whose company holds the given address; all other state and company
 * fields are copied unchanged.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressUi
import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileState

internal fun addressUpdatedState(state: ProfileState, newAddress: AddressUi): ProfileState {
    return state.copy(company = state.company.copy(address = newAddress))
}
