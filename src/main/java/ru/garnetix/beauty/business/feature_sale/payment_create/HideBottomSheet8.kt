/*
 * Suspends while hiding the referenced sheet; when the element is null, nothing happens.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create

import androidx.compose.material3.SheetState
import kotlin.jvm.internal.Ref

private suspend fun hideBottomSheet8(state: Ref.ObjectRef<SheetState?>) {
    state.element?.hide()
}
