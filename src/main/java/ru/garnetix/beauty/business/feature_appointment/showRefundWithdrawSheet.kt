/*
 * Opens the withdraw sheet for a refund, using a caller-supplied cash box list and values from the
 * current entry and the refund response.
 */
package ru.garnetix.beauty.business.feature_appointment

import ru.garnetix.beauty.business.common.compose.withdraw_bottomsheet.SelectableCashBox
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteRecordWithRefundResponse

private fun EntryPreviewFragment.showRefundWithdrawSheet(
    selectableCashBoxList: List<SelectableCashBox>,
    result: DeleteRecordWithRefundResponse,
) {
    // A missing client name becomes an empty string, a missing services cost becomes "0", and a
    // null articleId becomes 0.
    showWithdrawSheet(
        entry?.client?.name.orEmpty(),
        selectableCashBoxList,
        entry?.servicesCost ?: "0",
        result.data.articleId ?: 0,
    )
}
