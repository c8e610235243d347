/*
 * Hides the color picker sheet, then clears its visibility flag; run must be called from a
 * coroutine because hide suspends.
 */
package ru.garnetix.beauty.business.feature_share.composalbes

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

internal class HideColorPickerAction(
    private val colorPickerState: SheetState,
    private val showColorPicker: MutableState<Boolean>,
) {
    suspend fun run() {
        colorPickerState.hide()
        showColorPicker.value = false
    }
}
