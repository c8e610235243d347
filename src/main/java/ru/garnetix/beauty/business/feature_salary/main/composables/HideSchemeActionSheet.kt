/*
 * Hides the scheme action sheet, then clears its flag, so the flag stays true if hiding is
 * cancelled.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

internal suspend fun hideSchemeActionSheet(
    schemeActionState: SheetState,
    showSchemeAction: MutableState<Boolean>
) {
    schemeActionState.hide()
    showSchemeAction.value = false
}
