/*
 * Reducer for choosing the hour length in the time selector. Item 0 gets a localized label for
 * display and a fixed apiValue, so the shown text and apiValue are kept apart. The minute reducer
 * writes the same index, so the last choice applied wins.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.CommonSettingsState

internal class ProcessVisitLengthForHourSelected : (CommonSettingsState) -> CommonSettingsState {

    /**
     * Puts the for_hour label in item 0 with apiValue "60" and closes the time selector, leaving the
     * other items untouched.
     */
    override fun invoke(state: CommonSettingsState): CommonSettingsState {

        // settingsList[0] throws on an empty list, so item 0 must exist before this reducer runs.
        return state.copy(
            settingsList = state.settingsList.update(
                index = 0,
                new = state.settingsList[0].copy(
                    displayedValue = App.getStr(R.string.for_hour),
                    apiValue = "60"
                )
            ),
            showTimeSelector = false
        )
    }
}
