/*
 * Fetches the sale payment view for one payment id from the shared repository and returns the
 * request outcome as a Result.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePaymentViewResponse

internal suspend fun loadPaymentView(paymentId: Long): Result<SalePaymentViewResponse> =
    Repository.instance.apiSalePaymentView(paymentId, 2)
