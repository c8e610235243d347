/*
 * Builds the free-slots state after the slot rules change by packing the six received rule values
 * into one SlotsSettings, stored as appliedSlotSettings.
 */
package ru.garnetix.beauty.business.feature_windows.main

import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState
import ru.garnetix.beauty.business.feature_windows.main.mvi.SlotsSettings
import ru.garnetix.beauty.business.feature_windows.rules.mvi.RoundingMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.RulesDurationMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.StepMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.StickingMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.TypeMode

internal fun FreeSlotsState.processOnRulesChanged(
    typeMode: TypeMode,
    onlineAppointmentEnabled: Boolean,
    durationMode: RulesDurationMode,
    stepMode: StepMode,
    roundingMode: RoundingMode,
    stickingMode: StickingMode
): FreeSlotsState {
    // copy keeps every other state field as it was, and the previous settings are replaced as a
    // whole rather than merged, so every rule must be passed even if unchanged.
    return copy(
        appliedSlotSettings = SlotsSettings(
            typeMode = typeMode,
            onlineAppointmentEnabled = onlineAppointmentEnabled,
            durationMode = durationMode,
            stepMode = stepMode,
            roundingMode = roundingMode,
            stickingMode = stickingMode
        )
    )
}
