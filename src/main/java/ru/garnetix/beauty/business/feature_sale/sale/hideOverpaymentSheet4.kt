/*
 * Hides the sheet held in the shared reference, and does nothing while that reference is null.
 */
package ru.garnetix.beauty.business.feature_sale.sale

import androidx.compose.material3.SheetState
import kotlin.jvm.internal.Ref

internal suspend fun hideOverpaymentSheet4(state: Ref.ObjectRef<SheetState>) {
    state.element?.hide()
}
