/*
 * Fills the common-settings state for the repeat-visit reward from SelfSalesData. The switch
 * mirrors masterServiceUseClientRepeat, and two rows show the minimum number of repeat visits and
 * the percentage increase.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.CommonSettingsState
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.SalarySchemeSettingUi
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.SettingsMode
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SelfSalesData

internal fun updateRepeatVisitSettings(
    state: CommonSettingsState,
    selfSalesData: SelfSalesData,
    mode: SettingsMode
): CommonSettingsState {
    val title = App.getStr(R.string.reward_repeat_visits)
    val visitTitle = App.getStr(R.string.number_of_visits)
    val amount = App.getStr(R.string.amount_of_increase)
    val description = App.getStr(R.string.common_settings_repeat_visit_description)

    // The count row shows masterServiceClientRepeatMinCount as it is. The percent row falls back
    // to "0" when the percent is null and then appends " %", so 10 shows "10 %" and null shows "0
    // %".
    val items = listOf(
        SalarySchemeSettingUi(
            title = visitTitle,
            displayedValue = selfSalesData.masterServiceClientRepeatMinCount.toString(),
            valueColorId = R.color.black_or_white,
            settingType = "master_service_client_repeat_min_count"
        ),
        SalarySchemeSettingUi(
            title = amount,
            displayedValue = (selfSalesData.masterServiceClientRepeatPercent?.toString() ?: "0") + " %",
            valueColorId = R.color.blue,
            settingType = "master_service_client_repeat_percent"
        )
    )

    // Only the listed fields are replaced, and the switch id "master_service_use_client_repeat" is
    // the key for the toggle on this screen.
    return state.copy(
        screenMode = mode,
        switchInfoText = title,
        switchState = selfSalesData.masterServiceUseClientRepeat,
        switchSettingId = "master_service_use_client_repeat",
        description = description,
        settingsList = items
    )
}
