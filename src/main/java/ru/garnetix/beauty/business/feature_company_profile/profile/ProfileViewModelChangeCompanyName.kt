/*
 * Builds a new ProfileState whose company has the given name; the input state itself is left
 * unmodified.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileState

internal fun companyNameChangedState(state: ProfileState, name: String): ProfileState {
    return state.copy(company = state.company.copy(name = name))
}
