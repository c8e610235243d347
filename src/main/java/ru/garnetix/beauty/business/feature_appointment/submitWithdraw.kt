/*
 * Passes the chosen cash box, the dateMillis value and the article id unchanged to the fragment's
 * onDoneWithdrawClick, suspending until it returns.
 */
package ru.garnetix.beauty.business.feature_appointment

import ru.garnetix.beauty.business.common.compose.withdraw_bottomsheet.SelectableCashBox

private suspend fun EntryPreviewFragment.submitWithdraw(
    selectedBox: SelectableCashBox,
    dateMillis: Long,
    articleId: Long,
) {
    onDoneWithdrawClick(
        selectedBox,
        dateMillis,
        articleId,
    )
}
