/*
 * Builds a state change that stores a new set of free-slot rules: the six rule values captured at
 * construction are packed into one SlotsSettings, which replaces the state's rules field, and
 * every other field is copied unchanged.
 */
package ru.garnetix.beauty.business.feature_windows.main

import ru.garnetix.beauty.business.feature_windows.main.mvi.FreeSlotsState
import ru.garnetix.beauty.business.feature_windows.main.mvi.SlotsSettings
import ru.garnetix.beauty.business.feature_windows.rules.mvi.RoundingMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.RulesDurationMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.StepMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.StickingMode
import ru.garnetix.beauty.business.feature_windows.rules.mvi.TypeMode

/** Правила «свободных окошек» обновлены — сохраняем их в UI-состоянии. */
internal class RulesChangedStateUpdate(
    private val typeMode: TypeMode,
    private val onlineAppointmentEnabled: Boolean,
    private val durationMode: RulesDurationMode,
    private val stepMode: StepMode,
    private val roundingMode: RoundingMode,
    private val stickingMode: StickingMode,
) {
    /**
     * Reads no field of the incoming state, so applying it twice gives the same rules as applying
     * it once.
     */
    suspend operator fun invoke(state: FreeSlotsState): FreeSlotsState {
        // The arguments are passed by position, so they bind in the order in which SlotsSettings
        // declares its parameters.
        return state.copy(
            rules = SlotsSettings(
                typeMode,
                onlineAppointmentEnabled,
                durationMode,
                stepMode,
                roundingMode,
                stickingMode,
            )
        )
    }
}
