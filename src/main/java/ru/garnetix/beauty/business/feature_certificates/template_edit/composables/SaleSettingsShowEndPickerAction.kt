/*
 * Callback that sets the shared end-date picker state to true, which recomposes its readers. It
 * never sets the state back to false.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.runtime.MutableState

internal class SaleSettingsShowEndPickerAction(
    private val showSaleEndDatePicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showSaleEndDatePicker.value = true
    }
}
