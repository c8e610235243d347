/*
 * Lists every input the slot-rules screen can send as one sealed hierarchy, so a `when` over
 * SlotsRulesIntent can be exhaustive: InitValues sets all modes at once, and each On* intent
 * carries one changed value or marks a click.
 */
package ru.garnetix.beauty.business.feature_windows.rules.mvi

sealed class SlotsRulesIntent {

    /**
     * typeMode falls back to TypeMode.Slots when omitted; the other five values have no defaults
     * and must be passed.
     */
    data class InitValues(
        val typeMode: TypeMode = TypeMode.Slots,
        val onlineAppointmentEnabled: Boolean,
        val durationMode: RulesDurationMode,
        val stepMode: StepMode,
        val roundingMode: RoundingMode,
        val stickingMode: StickingMode,
    ) : SlotsRulesIntent()

    data class OnTypeSelect(
        val value: TypeMode
    ) : SlotsRulesIntent()

    data object OnOnlineAppointmentDetailsClick : SlotsRulesIntent()

    data class OnOnlineAppointmentSwitchChecked(
        val isChecked: Boolean
    ) : SlotsRulesIntent()

    data object OnDurationDetailsClick : SlotsRulesIntent()

    /**
     * Accepts any RulesDurationMode, whereas OnDurationTimeSelect only accepts the Manual variant.
     */
    data class OnDurationSelect(
        val durationMode: RulesDurationMode
    ) : SlotsRulesIntent()

    /** Выбор длины слота вручную. */
    data class OnDurationTimeSelect(val value: RulesDurationMode.Manual) : SlotsRulesIntent()

    data object OnStepDetailsClick : SlotsRulesIntent()

    /**
     * Accepts any StepMode, whereas OnStepTimeSelect only accepts StepMode.Manual.
     */
    data class OnStepSelect(
        val stepMode: StepMode
    ) : SlotsRulesIntent()

    /** Выбор шага вручную. */
    data class OnStepTimeSelect(val value: StepMode.Manual) : SlotsRulesIntent()

    data class OnRoundingSelect(
        val roundingMode: RoundingMode
    ) : SlotsRulesIntent()

    data class OnStickingSelect(
        val stickingMode: StickingMode
    ) : SlotsRulesIntent()

    data object OnDoneClick : SlotsRulesIntent()

    data object OnCancelClick : SlotsRulesIntent()
}
