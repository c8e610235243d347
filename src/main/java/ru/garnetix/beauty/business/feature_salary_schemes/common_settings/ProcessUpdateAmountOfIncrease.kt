/*
 * Normalizes the typed percent text and writes it with a " %" suffix into displayedValue of
 * settings item 1. Leading zeros are stripped, a leading dot gets a zero in front, and values
 * above 100 are clamped to "100".
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings

import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.CommonSettingsState

internal class ProcessUpdateAmountOfIncrease(
    private val percent: String
) : (CommonSettingsState) -> CommonSettingsState {

    override fun invoke(state: CommonSettingsState): CommonSettingsState {
        // ifEmpty turns fully stripped input such as "000" into "0", so first() below never runs
        // on an empty string.
        val substring = percent.trimStart('0').ifEmpty { "0" }

        var finalSubstring = if (substring.first() == '.')
            "0$substring"
        else substring

        // Example: "0150" trims to "150", parses above 100 and is replaced, so the item shows "100
        // %".
        if (finalSubstring.toFloat() > 100)
            finalSubstring = "100"

        return state.copy(
            settingsList = state.settingsList.update(1, state.settingsList[1].copy(displayedValue = "${finalSubstring} %")),
        )
    }
}
