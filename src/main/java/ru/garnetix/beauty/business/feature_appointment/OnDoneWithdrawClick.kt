/*
 * Builds a refund operation for the entry previewed by the fragment and submits it through the
 * shared repository. The amount is the sale's outstanding difference when isSaleExist() is true,
 * otherwise the transaction sum. It is sent as one cash-flow line in the chosen category, against
 * the chosen cash box, dated from the given timestamp.
 */
package ru.garnetix.beauty.business.feature_appointment

import ru.garnetix.beauty.business.common.compose.withdraw_bottomsheet.SelectableCashBox
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveOperationRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.RefundDocumentResponse
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.CashFlow
import ru.garnetix.beauty.business.common.utils.DateUtil

private suspend fun EntryPreviewFragment.onDoneWithdrawClick(
    date: Long,
    cashbox: SelectableCashBox,
    financeCategoryId: Long
): Result<RefundDocumentResponse> {

    val dateStr = DateUtil.createDate(date)
    val cashBox = CashBox(cashbox.id)
    val pay =
        if (isSaleExist()) {
            // A missing sale value counts as 0, and the sign is dropped: pay 1500 with paid 2000
            // gives -500, which is sent as 500.
            val pay = (entry?.sale?.pay ?: 0f) - (entry?.sale?.paid ?: 0f)
            kotlin.math.abs(pay).toString()
        } else {
            (entry?.transaction?.sum ?: 0f).toString()
        }

    val listCashFlow = arrayListOf(
        CashFlow(categoryId = financeCategoryId.toInt(), amount = pay)
    )

    val saveOperationRequest = SaveOperationRequest(
        typeStr = "cred",
        accountId = entry?.client?.id ?: 0,
        accountTypeStr = "clients",
        operationDate = dateStr,
        cashbox = cashBox,
        cashflow = listCashFlow
    )

    return Repository.instance.apiSaveRefundOperation(saveOperationRequest)
}
