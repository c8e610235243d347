/*
 * Hides the sheet held in the shared reference, suspending until done; a null reference does
 * nothing.
 */
package ru.garnetix.beauty.business.feature_appointment

import androidx.compose.material3.SheetState
import kotlin.jvm.internal.Ref

private suspend fun hideWithdrawSheet(sheetState: Ref.ObjectRef<SheetState?>) {
    sheetState.element?.hide()
}
