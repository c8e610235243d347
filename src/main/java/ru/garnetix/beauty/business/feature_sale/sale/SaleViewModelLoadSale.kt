package ru.garnetix.beauty.business.feature_sale.sale

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePreviewInfoResponse

/**
 * Подгрузка информации для превью
 */
internal suspend fun SaleViewModel.loadSalePreviewInfo(saleId: Long): Result<SalePreviewInfoResponse> =
    Repository.getInstance().apiGetSalePreviewInfo(saleId)
