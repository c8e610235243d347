/*
 * Suspends until the referenced sheet is hidden, and skips the call when no sheet is set yet.
 */
package ru.garnetix.beauty.business.feature_sale.sale

import androidx.compose.material3.SheetState
import kotlin.jvm.internal.Ref

internal suspend fun hideOverpaymentSheet5(state: Ref.ObjectRef<SheetState>) {
    state.element?.hide()
}
