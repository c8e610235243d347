package ru.garnetix.beauty.business.feature_salary_schemes.common_settings

import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.CommonSettingsState

/**
 * Normalises input the same way as the fixed price, e.g. "00.5" -> "0.5".
 */
internal fun intervalPriceStateUpdate(state: CommonSettingsState, sum: String): CommonSettingsState {
    // Drop leading zeros, fall back to "0" and keep a zero before a leading decimal point
    val price = sum.trimStart('0').ifEmpty { "0" }
        .let { if (it.firstOrNull() == '.') "0$it" else it }
    // As with the fixed price, entry 1's apiValue is set to the same text as its displayed value.
    return state.copy(
        settingsList = state.settingsList.update(
            1,
            state.settingsList[1].copy(
                apiValue = price,
                displayedValue = price
            )
        )
    )
}
