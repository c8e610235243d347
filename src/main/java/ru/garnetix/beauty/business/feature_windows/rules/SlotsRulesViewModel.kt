/*
 * Holds the editable slot rules for a settings dialog as MVI state and returns them to the caller.
 * Each intent is handled in its own coroutine on the IO dispatcher: selection intents copy one
 * field, or all six for InitValues, into SlotsRulesState through updateState. Done, Cancel and the
 * details links act on the view inside runOnUi. Done packs the current state into a Bundle for the
 * calling screen. Cancel closes the dialog without sending anything back.
 */
package ru.garnetix.beauty.business.feature_windows.rules

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.utils.Links
import ru.garnetix.beauty.business.feature_windows.rules.mvi.RoundingMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.RulesDurationMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.SlotsRulesIntent
import ru.garnetix.beauty.business.feature_windows.rules.mvi.SlotsRulesState
import ru.garnetix.beauty.business.feature_windows.rules.mvi.StepMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.StickingMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.TypeMode

class SlotsRulesViewModel :
    BaseMVIViewModel<SlotsRulesState, SlotsRulesIntent>() {

    /**
     * Default-constructed state applies until an InitValues intent overwrites every field.
     */
    override fun getInitialState(): SlotsRulesState = SlotsRulesState()

    override fun processIntents(intent: SlotsRulesIntent) {
        // Every branch below is a suspend call, so the launched coroutine is needed even for plain
        // state copies.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is SlotsRulesIntent.OnCancelClick -> processCancelClick()
                is SlotsRulesIntent.InitValues -> processInitValues(
                    intent.typeMode, intent.onlineAppointmentEnabled,
                    intent.durationMode, intent.stepMode, intent.roundingMode, intent.stickingMode
                )
                is SlotsRulesIntent.OnDurationSelect -> processOnDurationSelect(intent.durationMode)
                is SlotsRulesIntent.OnStickingSelect -> processOnStickingSelect(intent.stickingMode)
                is SlotsRulesIntent.OnStepSelect -> processOnStepSelect(intent.stepMode)
                is SlotsRulesIntent.OnRoundingSelect -> processOnRoundingSelect(intent.roundingMode)
                is SlotsRulesIntent.OnOnlineAppointmentSwitchChecked -> processOnOnlineAppointmentSwitchChecked(
                    intent.isChecked
                )
                is SlotsRulesIntent.OnDoneClick -> processOnDoneClick()
                is SlotsRulesIntent.OnStepDetailsClick,
                is SlotsRulesIntent.OnDurationDetailsClick,
                is SlotsRulesIntent.OnOnlineAppointmentDetailsClick -> processLink()
                is SlotsRulesIntent.OnDurationTimeSelect -> processOnDurationTimeSelect(intent.value)
                is SlotsRulesIntent.OnStepTimeSelect -> processOnStepTimeSelect(intent.value)
                is SlotsRulesIntent.OnTypeSelect -> processTypeSelect(intent.value)
            }
        }
    }

    private suspend fun processTypeSelect(value: TypeMode) {
        updateState {
            copy(typeMode = value)
        }
    }

    /**
     * A manually chosen step time replaces stepMode outright, just as a preset from
     * processOnStepSelect does, so the latest of the two wins.
     */
    private suspend fun processOnStepTimeSelect(value: StepMode.Manual) {
        updateState {
            copy(stepMode = value)
        }
    }

    /**
     * Writes the same durationMode field as processOnDurationSelect, with the Manual variant
     * carrying the chosen value.
     */
    private suspend fun processOnDurationTimeSelect(value: RulesDurationMode.Manual) {
        updateState {
            copy(durationMode = value)
        }
    }

    private suspend fun processOnDoneClick() {
        runOnUi {
            // The result is keyed by these string constants, so the receiving screen must read
            // exactly the same keys. If state.value is null, the switch falls back to false and
            // each mode is put as null.
            getView()?.mviBack("FRAGMENT_RESULT_SLOTS_RULES", Bundle().apply {
                putBoolean("BUNDLE_KEY_ONLINE_APPOINTMENT_ENABLED", state.value?.onlineAppointmentEnabled ?: false)
                putParcelable("BUNDLE_KEY_DURATION_MODE", state.value?.durationMode)
                putParcelable("BUNDLE_KEY_STEP_MODE", state.value?.stepMode)
                putParcelable("BUNDLE_KEY_ROUNDING_MODE", state.value?.roundingMode)
                putParcelable("BUNDLE_KEY_STICKING_MODE", state.value?.stickingMode)
                putParcelable("BUNDLE_KEY_TYPE_MODE", state.value?.typeMode)
            })
        }
    }

    private suspend fun processOnOnlineAppointmentSwitchChecked(isChecked: Boolean) {
        updateState {
            copy(onlineAppointmentEnabled = isChecked)
        }
    }

    private suspend fun processOnRoundingSelect(roundingMode: RoundingMode) {
        updateState {
            copy(roundingMode = roundingMode)
        }
    }

    private suspend fun processOnStepSelect(stepMode: StepMode) {
        updateState {
            copy(stepMode = stepMode)
        }
    }

    private suspend fun processOnStickingSelect(stickingMode: StickingMode) {
        updateState {
            copy(stickingMode = stickingMode)
        }
    }

    /**
     * Shared by the step, duration and online appointment details intents. It opens
     * Links.FREE_SLOTS_LINK in a web view when a view is attached.
     */
    private suspend fun processLink() {
        runOnUi {
            getView()?.openWebView(Links.FREE_SLOTS_LINK)
        }
    }

    private suspend fun processOnDurationSelect(mode: RulesDurationMode) {
        updateState {
            copy(durationMode = mode)
        }
    }

    /**
     * Closes only when the view is a BaseBottomDialog, and does nothing otherwise. No result
     * bundle is sent, so the caller keeps its previous rules.
     */
    private suspend fun processCancelClick() {
        runOnUi {
            (getView() as? BaseBottomDialog)?.closeDialog()
        }
    }

    /**
     * Seeds all six fields in one copy so the dialog starts from the caller's current rules rather
     * than defaults. Any earlier selections are overwritten if this arrives after them.
     */
    private suspend fun processInitValues(
        typeMode: TypeMode,
        onlineAppointmentEnabled: Boolean,
        durationMode: RulesDurationMode,
        stepMode: StepMode,
        roundingMode: RoundingMode,
        stickingMode: StickingMode
    ) {
        updateState {
            copy(
                typeMode = typeMode,
                onlineAppointmentEnabled = onlineAppointmentEnabled,
                durationMode = durationMode,
                stepMode = stepMode,
                roundingMode = roundingMode,
                stickingMode = stickingMode
            )
        }
    }
}
