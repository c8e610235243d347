/*
 * Returns a copy of the state in which switchState is set to the checked flag given to the
 * constructor, while every other field keeps its value.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings

import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.CommonSettingsState

internal class ProcessOnSwitchStateChanged(
    private val checked: Boolean
) : (CommonSettingsState) -> CommonSettingsState {

    override fun invoke(state: CommonSettingsState): CommonSettingsState {

        return state.copy(
            switchState = checked
        )
    }
}
