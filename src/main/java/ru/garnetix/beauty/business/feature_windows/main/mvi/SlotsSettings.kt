/*
 * Holds the current slot-rule choices and derives two flags from them. isSlotsEnabled compares
 * each rule except typeMode with its default. isDurationOrStepEnabled looks at durationMode alone.
 */
package ru.garnetix.beauty.business.feature_windows.main.mvi

import ru.garnetix.beauty.business.feature_windows.rules.mvi.RoundingMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.RulesDurationMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.StepMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.StickingMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.TypeMode

data class SlotsSettings(
    val typeMode: TypeMode = TypeMode.Slots,
    val onlineAppointmentEnabled: Boolean = true,
    val durationMode: RulesDurationMode = RulesDurationMode.Auto,
    val stepMode: StepMode = StepMode.Auto,
    val roundingMode: RoundingMode = RoundingMode.Off,
    val stickingMode: StickingMode = StickingMode.Off
) {
    /**
     * True once online appointments are off or any rule leaves its default. SlotsSettings() gives
     * false, and SlotsSettings(roundingMode = something other than Off) gives true.
     */
    val isSlotsEnabled: Boolean
        get() =
            !onlineAppointmentEnabled ||
                    durationMode != RulesDurationMode.Auto ||
                    stepMode != StepMode.Auto ||
                    roundingMode != RoundingMode.Off ||
                    stickingMode != StickingMode.Off

    /**
     * Depends only on durationMode, so a non-Auto stepMode alone leaves this false.
     */
    val isDurationOrStepEnabled: Boolean
        get() = durationMode != RulesDurationMode.Auto
}
