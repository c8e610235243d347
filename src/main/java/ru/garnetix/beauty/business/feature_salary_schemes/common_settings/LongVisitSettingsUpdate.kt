/*
 * Fills the common-settings state for fixed pay by visit length from a FixedData passed as
 * visitLengthData. The switch mirrors useFixed, and the two rows come from fixedIntervalData: an
 * interval row that pairs a unit label with the raw minute count, and a price row.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.CommonSettingsState
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.SalarySchemeSettingUi
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.SettingsMode
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.FixedData

internal fun updateLongVisitSettings(
    state: CommonSettingsState,
    visitLengthData: FixedData,
    mode: SettingsMode
): CommonSettingsState {
    // All four labels are fixed for this screen and do not depend on the data.
    val title = App.getStr(R.string.according_visit_length)
    val description = App.getStr(R.string.common_settings_visit_length_description)
    val time = App.getStr(R.string.time)
    val summ = App.getStr(R.string.text_summ)

    // The flag is read once and used only for the switch; the rows are built from
    // fixedIntervalData whether it is on or off.
    val useFixedValue = visitLengthData.useFixed

    // A 60-minute interval is shown as hourly, anything else as per minute
    val duration = visitLengthData.fixedIntervalData.fixedIntervalDuration
    // Only an exact 60 maps to the hourly label. For example, 120 still shows the per-minute
    // label, with "120" kept as the raw value in the row.
    val durationStr = when (duration) {
        60 -> App.getStr(R.string.for_hour)
        else -> App.getStr(R.string.for_minute)
    }

    // The raw minute count is kept in the row's apiValue, separate from the unit label. For
    // example, 30 gives "per minute" with "30", and 60 gives "per hour" with "60".
    val items = listOf(
        SalarySchemeSettingUi(
            title = time,
            displayedValue = durationStr,
            apiValue = visitLengthData.fixedIntervalData.fixedIntervalDuration.toString(),
            valueColorId = R.color.blue,
            settingType = "fixed_interval_duration"
        ),
        SalarySchemeSettingUi(
            title = summ,
            displayedValue = visitLengthData.fixedIntervalData.fixedIntervalPrice?.toString() ?: "0",
            valueColorId = R.color.gray_2,
            settingType = "fixed_interval_price"
        )
    )

    // The switch id "use_fixed" matches the one used by the schedule screen, since both read
    // FixedData.useFixed.
    return state.copy(
        screenMode = mode,
        switchInfoText = title,
        switchState = useFixedValue,
        switchSettingId = "use_fixed",
        description = description,
        settingsList = items
    )
}
