/*
 * Hides the passed sheet by suspending on its hide call; ignores null.
 */
package ru.garnetix.beauty.business.feature_sale.sale

import androidx.compose.material3.SheetState

internal suspend fun SaleFragment.hideWithdrawSheet2(sheet: SheetState?) {
    sheet?.hide()
}
