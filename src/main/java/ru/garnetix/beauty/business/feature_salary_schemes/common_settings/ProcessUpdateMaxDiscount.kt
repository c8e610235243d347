/*
 * Applies the same cleanup as the percent reducer but writes into settings item 0 with no suffix,
 * clamped to "100". For example, ".5" becomes "0.5" and "250" becomes "100".
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings

import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.CommonSettingsState

internal class ProcessUpdateMaxDiscount(
    private val sum: String
) : (CommonSettingsState) -> CommonSettingsState {

    override fun invoke(state: CommonSettingsState): CommonSettingsState {
        // An input of "" or "00" becomes "0" here, so toFloat below gets a number.
        var finalSubstring = sum.trimStart('0').ifEmpty { "0" }
        finalSubstring =
            if (finalSubstring.firstOrNull() == '.') "0$finalSubstring"
            else finalSubstring

        if (finalSubstring.toFloat() > 100)
            finalSubstring = "100"

        return state.copy(
            settingsList = state.settingsList.update(0, state.settingsList[0].copy(displayedValue = finalSubstring))
        )
    }
}
