/*
 * Hides the payments sheet held by reference, and does nothing while the reference is unset.
 */
package ru.garnetix.beauty.business.feature_sale.sale

import androidx.compose.material3.SheetState
import kotlin.jvm.internal.Ref

internal suspend fun hidePaymentsWasSheet(state: Ref.ObjectRef<SheetState>) {
    state.element?.hide()
}
