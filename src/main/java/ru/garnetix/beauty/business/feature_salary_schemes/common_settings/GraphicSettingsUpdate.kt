/*
 * Fills the common-settings state for fixed pay by work schedule from a FixedData. The switch
 * mirrors useFixed, and two rows show the pay period and the sum. The fixedHourData.useFixedHour
 * flag decides both the period label and the setting types written into the rows.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.CommonSettingsState
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.SalarySchemeSettingUi
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.SettingsMode
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.FixedData

internal fun updateGraphicSettings(
    state: CommonSettingsState,
    fixedData: FixedData,
    mode: SettingsMode
): CommonSettingsState {
    val title = App.getStr(R.string.according_work_schedule)
    val description = App.getStr(R.string.common_settings_schedule_description)
    val period = App.getStr(R.string.period)
    val summ = App.getStr(R.string.text_summ)

    // When useFixedHour is true, the period row shows the per-hour label with type
    // "use_fixed_hour" and the sum row gets "fixed_hour_price". Otherwise they get the per-day
    // label, "use_fixed_day" and "fixed_day_price".
    val items = listOf(
        SalarySchemeSettingUi(
            title = period,
            displayedValue = if (fixedData.fixedHourData.useFixedHour) App.getStr(R.string.for_hour) else App.getStr(R.string.for_day),
            valueColorId = R.color.blue,
            settingType = if (fixedData.fixedHourData.useFixedHour) "use_fixed_hour" else "use_fixed_day"
        ),
        SalarySchemeSettingUi(
            title = summ,
            displayedValue = fixedData.fixedHourData.fixedHourPrice.toString(),
            valueColorId = R.color.gray_2,
            settingType = if (fixedData.fixedHourData.useFixedHour) "fixed_hour_price" else "fixed_day_price"
        )
    )

    // The switch takes the outer useFixed flag, not useFixedHour, so the hour/day choice only
    // affects the row contents.
    return state.copy(
        screenMode = mode,
        switchInfoText = title,
        switchState = fixedData.useFixed,
        switchSettingId = "use_fixed",
        description = description,
        settingsList = items
    )
}
