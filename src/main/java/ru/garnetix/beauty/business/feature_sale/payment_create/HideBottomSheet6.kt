/*
 * Suspends while the referenced sheet hides; a null element is simply skipped.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create

import androidx.compose.material3.SheetState
import kotlin.jvm.internal.Ref

private suspend fun hideBottomSheet6(state: Ref.ObjectRef<SheetState?>) {
    state.element?.hide()
}
