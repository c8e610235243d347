/*
 * Holds the rules-screen state as an immutable data class. By default it is in slot mode, online
 * appointments are disabled, and every other mode is off or automatic.
 */
package ru.garnetix.beauty.business.feature_windows.rules.mvi

data class SlotsRulesState(
    val typeMode: TypeMode = TypeMode.Slots,
    val onlineAppointmentEnabled: Boolean = false,
    val durationMode: RulesDurationMode = RulesDurationMode.Auto,
    val stepMode: StepMode = StepMode.Auto,
    val roundingMode: RoundingMode = RoundingMode.Off,
    val stickingMode: StickingMode = StickingMode.Off,
)
