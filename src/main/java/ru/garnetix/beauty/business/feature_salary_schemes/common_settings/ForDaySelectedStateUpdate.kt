/*
 * Sets the work-schedule pay mode to per day and turns the ready button off.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.CommonSettingsState

internal fun forDaySelectedStateUpdate(state: CommonSettingsState): CommonSettingsState {
    // Entry 0 gets the for_day label and the type "use_fixed_day". Entry 1 only changes its type
    // to "fixed_day_price", so its entered price stays. The list needs at least two entries, or
    // first() or [1] throws.
    return state.copy(
        settingsList = state.settingsList.update(
            0, state.settingsList.first().copy(
                displayedValue = App.getStr(R.string.for_day),
                settingType = "use_fixed_day"
            )
        ).update(1, state.settingsList[1].copy(
            settingType = "fixed_day_price"
        )),
        isReadyButtonEnabled = false
    )
}
