package ru.garnetix.beauty.business.feature_salary_schemes.common_settings

import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.CommonSettingsState

/**
 * Normalises typed input, e.g. "007" -> "7", "000" -> "0", "00.5" -> "0.5".
 */
internal fun fixedPriceStateUpdate(state: CommonSettingsState, sum: String): CommonSettingsState {
    // Drop leading zeros, fall back to "0" and keep a zero before a leading decimal point
    val price = sum.trimStart('0').ifEmpty { "0" }
        .let { if (it.firstOrNull() == '.') "0$it" else it }
    // Only entry 1 changes, so settingsList needs at least two entries.
    return state.copy(
        settingsList = state.settingsList.update(1, state.settingsList[1].copy(displayedValue = price, apiValue = price))
    )
}
