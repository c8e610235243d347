/*
 * Produces a reducer that flags the profile state as deleted, leaving company data untouched.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileState

internal fun ProfileViewModel.processOnProjectDeleted(): suspend (ProfileState) -> ProfileState = { state ->
    state.copy(isDeleted = true)
}
