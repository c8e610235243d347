/*
 * Works like the refund sheet with an explicit list, but takes the fragment's own cashBoxList;
 * missing name, cost and articleId become empty, "0" and 0.
 */
package ru.garnetix.beauty.business.feature_appointment

import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteRecordWithRefundResponse

private fun EntryPreviewFragment.showRefundWithdrawSheetForCashBoxes(
    result: DeleteRecordWithRefundResponse,
) {
    showWithdrawSheet(
        entry?.client?.name.orEmpty(),
        cashBoxList,
        entry?.servicesCost ?: "0",
        result.data.articleId ?: 0,
    )
}
