/*
 * Reducer that sets showPeriodSelector to true through copy, and no other field changes; this file
 * has no code that sets the flag back to false.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings

import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.CommonSettingsState

internal class ProcessOpenPeriodSelector : (CommonSettingsState) -> CommonSettingsState {

    override fun invoke(state: CommonSettingsState): CommonSettingsState {

        return state.copy(
            showPeriodSelector = true
        )
    }
}
