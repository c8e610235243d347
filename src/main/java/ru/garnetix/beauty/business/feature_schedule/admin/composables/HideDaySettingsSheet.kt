/*
 * Slides the day-settings sheet closed, then sets its visibility flag to false once hiding has
 * finished.
 */
package ru.garnetix.beauty.business.feature_schedule.admin.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

private suspend fun hideDaySettingsSheet(
    daySettingsState: SheetState,
    showDaySettings: MutableState<Boolean>
) {
    daySettingsState.hide()
    showDaySettings.value = false
}
