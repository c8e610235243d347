package ru.garnetix.beauty.business.feature_sale.sale

import kotlin.math.abs

import ru.garnetix.beauty.business.common.compose.withdraw_bottomsheet.SelectableCashBox
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveOperationRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.RefundDocumentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SaleRefundResponse
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.CashFlow
import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * Сохраняет операцию возврата по кассе на разницу между суммой и оплаченным
 */
internal suspend fun saveRefundOperation(
    dateMillis: Long,
    selectableCashBox: SelectableCashBox,
    result: SaleRefundResponse,
    model: SaleViewModel
): Result<RefundDocumentResponse> =
    Repository.getInstance().apiSaveRefundOperation(
        SaveOperationRequest(
            type = "cred",
            payerId = model.client.value?.id ?: 0,
            payerType = "clients",
            date = DateUtil.createDate(dateMillis),
            cashBox = CashBox(id = selectableCashBox.id),
            articles = arrayListOf(
                CashFlow(
                    id = result.data.articleId.toInt(),
                    sum = abs(
                        (model.sale.value?.payment?.totalSum ?: 0F) -
                                (model.sale.value?.payment?.paid ?: 0F)
                    ).toString()
                )
            )
        )
    )
