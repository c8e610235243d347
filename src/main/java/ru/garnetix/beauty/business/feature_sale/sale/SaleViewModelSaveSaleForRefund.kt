/*
 * Builds a refund request from the view model's current sale, date, client, entry and services,
 * linked to an already saved refund document, and sends it through the repository.
 */
package ru.garnetix.beauty.business.feature_sale.sale

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.SaleRefundRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.RefundDocumentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SaleRefundResponse

/**
 * The date value must hold two parts split by a space; the first part is sent first and the second
 * next, otherwise get(1) fails.
 */
internal suspend fun SaleViewModel.saveSaleForRefund(documentResult: RefundDocumentResponse): Result<SaleRefundResponse> =
    Repository.getInstance().apiSaveSaleForRefund(
        SaleRefundRequest(
            sale.value?.id ?: 0L,
            date.value?.split(" ")?.get(0) ?: "",
            date.value?.split(" ")?.get(1) ?: "",
            client.value?.id ?: 0,
            if (getEntry() == null || getEntry()!!.id == 0L) {
                // A missing entry, or one whose id is 0, is sent as null.
                null
            } else {
                getEntry()!!.id
            },
            serviceList.value ?: listOf(),
            sale.value?.payment?.totalSum ?: 0F,
            documentResult.data.id
        )
    )
