/*
 * Reducer that sets showTimeSelector to true; the two visit-length reducers in this package set it
 * back to false once a length is picked.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings

import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.CommonSettingsState

internal class ProcessOpenTimeSelector : (CommonSettingsState) -> CommonSettingsState {

    override fun invoke(state: CommonSettingsState): CommonSettingsState {

        return state.copy(
            showTimeSelector = true
        )
    }
}
