/*
 * Calls hide on the sheet in the mutable holder, and does nothing while it is empty.
 */
package ru.garnetix.beauty.business.feature_sale.sale

import androidx.compose.material3.SheetState
import kotlin.jvm.internal.Ref

internal suspend fun hideOverpaymentSheet6(state: Ref.ObjectRef<SheetState>) {
    state.element?.hide()
}
