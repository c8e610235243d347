/*
 * Hides the sheet held in the reference, suspending meanwhile; skips a null element.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create

import androidx.compose.material3.SheetState
import kotlin.jvm.internal.Ref

private suspend fun hideBottomSheet7(state: Ref.ObjectRef<SheetState?>) {
    state.element?.hide()
}
