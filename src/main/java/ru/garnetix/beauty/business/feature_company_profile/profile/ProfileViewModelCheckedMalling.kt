/*
 * Passes a company copy with isMallingChecked updated as the first positional argument of
 * ProfileState.copy.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileState

internal fun checkedMallingState(state: ProfileState, isChecked: Boolean): ProfileState {
    return state.copy(state.company.copy(isMallingChecked = isChecked))
}
