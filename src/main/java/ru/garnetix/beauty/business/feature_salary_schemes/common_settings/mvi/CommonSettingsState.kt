/*
 * Immutable state for the common salary-scheme settings screen; its defaults give GRAPHIC mode,
 * empty texts and list, both selectors hidden, the switch off and the ready button enabled.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi

data class CommonSettingsState(
    val screenMode: SettingsMode = SettingsMode.GRAPHIC,
    val switchInfoText: String = "",
    val switchState: Boolean = false,
    val switchSettingId: String = "",
    val description: String = "",
    val settingsList: List<SalarySchemeSettingUi> = emptyList(),
    val showPeriodSelector: Boolean = false,
    val showTimeSelector: Boolean = false,
    val isReadyButtonEnabled: Boolean = true,
)
