/*
 * Closes the close sheet, then clears both of its visibility flags.
 */
package ru.garnetix.beauty.business.feature_share.composalbes

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import ru.garnetix.beauty.business.feature_share.mvi.ShareState

internal class CloseSheetAction(
    private val closeState: SheetState,
    private val state: ShareState,
    private val showClose: MutableState<Boolean>,
) {
    suspend fun run() {
        // hide() suspends until the sheet finishes hiding, so both flags are cleared only after it
        // is gone.
        closeState.hide()
        showClose.value = false
        state.showClose = false
    }
}
