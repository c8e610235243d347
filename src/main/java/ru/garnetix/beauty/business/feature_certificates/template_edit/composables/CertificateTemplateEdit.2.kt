package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DateUnits
import ru.garnetix.beauty.business.feature_certificates.main.mvi.ValueAndDateUnits
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditIntent
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

// This file holds one section of the certificate template edit screen helpers. It covers
// reading and writing the screen's flag, mode and number states, and the callbacks that
// prepare those states for a validity period or quantity edit and forward a submitted value.
// Members used here but declared in other sections:
//   private fun setMode(state: MutableState<SettingsMode>, mode: SettingsMode)
//   private fun setIntValue(state: MutableIntState, value: Int)

private fun getFlag(state: MutableState<Boolean>): Boolean = state.value

private fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getMode(state: MutableState<SettingsMode>): SettingsMode = state.value

private fun getIntValue(state: MutableIntState): Int = state.intValue

private fun isUnlimited(state: MutableState<Boolean>): Boolean = state.value

private fun setUnlimited(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Overwrites all four states from the certificate's stored validity period, so any edits still
 * held in them are discarded.
 */
private fun initValidityPeriodState(
    state: CertificateTemplateEditState,
    date: MutableState<Boolean>,
    mode: MutableState<SettingsMode>,
    cost: MutableIntState,
    unlimited: MutableState<Boolean>,
) {
    setFlag(date, true)

    setMode(mode, SettingsMode.VALIDITY_PERIOD)

    setIntValue(cost, state.certificate.usageData.validityPeriod.value)

    // Unlimited comes only from the units. The value above is copied even then, so the number
    // state keeps the stored value while unlimited is true.
    setUnlimited(unlimited, state.certificate.usageData.validityPeriod.units == DateUnits.UNLIMITED)
}

/**
 * Mirrors the validity setup, but reads saleData.maxAmount and sets QUANTITY mode.
 */
private fun initQuantityState(
    state: CertificateTemplateEditState,
    certificateAmountState: MutableState<Boolean>,
    modeState: MutableState<SettingsMode>,
    costState: MutableIntState,
    certificateQuantitySwipeableState: MutableState<Boolean>
) {
    setFlag(certificateAmountState, true)

    setMode(modeState, SettingsMode.QUANTITY)

    setIntValue(costState, state.certificate.saleData.maxAmount)

    // A maximum amount of 0 means the quantity is unlimited
    setUnlimited(certificateQuantitySwipeableState, state.certificate.saleData.maxAmount == 0)
}

/** Передаёт подтверждённое значение в intent согласно текущему режиму и сбрасывает флаг. */
private fun onValueSubmitted(
    onIntent: (CertificateTemplateEditIntent) -> Unit,
    mode: MutableState<SettingsMode>,
    certificateAmountState: MutableState<Boolean>,
    valueAndUnits: ValueAndDateUnits
) {
    // Each branch forwards the intent before clearing the flag, so the handler runs while the flag
    // is still true.
    when (getMode(mode)) {
        SettingsMode.WHEN_USAGE -> {
            onIntent(CertificateTemplateEditIntent.OnWhenUsageChange(valueAndUnits))
            setFlag(certificateAmountState, false)
        }

        SettingsMode.VALIDITY_PERIOD -> {
            onIntent(CertificateTemplateEditIntent.OnValidityPeriodChange(valueAndUnits))
            setFlag(certificateAmountState, false)
        }

        SettingsMode.QUANTITY -> {
            // Quantity takes only the number, and the units in valueAndUnits are dropped.
            onIntent(CertificateTemplateEditIntent.OnQuantityChange(valueAndUnits.value))
            setFlag(certificateAmountState, false)
        }
    }
}
