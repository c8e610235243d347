/*
 * Normalizes the typed visit count into an integer string for settings item 0. Leading zeros go,
 * so "007" shows "7". A decimal such as ".5" becomes "0.5", fails toIntOrNull and shows "0".
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings

import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.CommonSettingsState

internal class ProcessUpdateNumberOfVisits(
    private val num: String
) : (CommonSettingsState) -> CommonSettingsState {

    override fun invoke(state: CommonSettingsState): CommonSettingsState {
        var finalSubstring = num.trimStart('0').ifEmpty { "0" }
        finalSubstring =
            if (finalSubstring.firstOrNull() == '.') "0$finalSubstring"
            else finalSubstring

        // toIntOrNull also gives null for digits beyond the Int range, and such input is shown as
        // "0" as well.
        val finalNum = finalSubstring.toIntOrNull() ?: 0

        return state.copy(
            settingsList = state.settingsList.update(0, state.settingsList[0].copy(displayedValue = finalNum.toString()))
        )
    }
}
