/*
 * Suspends while hiding the referenced sheet, and does nothing when the element is null.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create

import androidx.compose.material3.SheetState
import kotlin.jvm.internal.Ref

private suspend fun hideBottomSheet5(state: Ref.ObjectRef<SheetState?>) {
    state.element?.hide()
}
