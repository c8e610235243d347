/*
 * Builds a new ProfileState whose company has the given description, with an empty string stored
 * as is.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileState

internal fun descriptionChangedState(state: ProfileState, description: String): ProfileState {
    return state.copy(company = state.company.copy(description = description))
}
