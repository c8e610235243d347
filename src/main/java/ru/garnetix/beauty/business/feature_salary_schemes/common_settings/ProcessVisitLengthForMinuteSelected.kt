/*
 * Minute counterpart of the hour reducer. It writes the for_minute label and apiValue "1" into
 * item 0 and hides the time selector. Because both reducers overwrite the same slot, item 0 always
 * reflects whichever of the two ran most recently.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.CommonSettingsState

internal class ProcessVisitLengthForMinuteSelected : (CommonSettingsState) -> CommonSettingsState {

    /**
     * Same slot as the hour choice: item 0 gets the for_minute label with apiValue "1", and the time
     * selector closes.
     */
    override fun invoke(state: CommonSettingsState): CommonSettingsState {

        // Like the hour case, this needs settingsList to hold at least one item, or indexing at 0
        // throws.
        return state.copy(
            settingsList = state.settingsList.update(
                index = 0,
                new = state.settingsList[0].copy(
                    displayedValue = App.getStr(R.string.for_minute),
                    apiValue = "1"
                )
            ),
            showTimeSelector = false
        )
    }
}
