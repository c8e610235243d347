/*
 * Suspends until the given Material 3 bottom sheet has finished its hide animation.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideWithdrawSheet(state: SheetState) {
    state.hide()
}
