/*
 * Turns sales list responses into display models, keeping each date group's date and mapping its
 * sale items one by one, in order.
 */
package ru.garnetix.beauty.business.common.entity.sales_analytics.list

import ru.garnetix.beauty.business.common.data.network.entity.response.sales.SalesListResponse

fun List<SalesListResponse.SalesListData>.toSalesUi(): List<SalesByDate> = map {
    SalesByDate(it.date, it.list.toSaleItemUi())
}

fun List<SalesListResponse.SaleItem>.toSaleItemUi(): List<SaleItemUi> = map {
    SaleItemUi(
        id = it.id,
        services = it.servicesCount.toInt(),
        products = it.goodsCount.toInt(),
        giftCards = it.certificatesCount.toInt(),
        time = it.time,
        clientId = it.client?.id ?: 0,
        clientIcon = it.client?.image,
        clientName = it.client?.name,
        clientPhone = it.client?.number,
        sumForPay = it.pay,
        debt = it.leftToPay.replace(" ", "").toDouble(),
        payed = it.paid,
        profit = it.profit
    )
}
