/*
 * Closes the picture requirements sheet. It hides the sheet, reports the requirements as viewed,
 * then clears the flag that shows the sheet.
 */
package ru.garnetix.beauty.business.feature_deals.edit.composables

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditIntent

internal class DealEditPaneCloseSheet(
    private val showRequirementsSheet: MutableState<Boolean>,
    private val pictureReqSheetState: SheetState,
    private val onIntent: (DealEditIntent) -> Unit
) {
    /**
     * hide() suspends until the sheet finishes hiding. If it is cancelled, the intent and the flag
     * reset are skipped.
     */
    suspend operator fun invoke() {
        pictureReqSheetState.hide()
        onIntent(DealEditIntent.OnRequirementsViewed)
        showRequirementsSheet.value = false
    }
}
