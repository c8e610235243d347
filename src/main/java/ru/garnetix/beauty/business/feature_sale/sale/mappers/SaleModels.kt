/*
 * Maps domain entities and network responses to the sale screen's UI models. Null text becomes an
 * empty string and a null time becomes 0. Each worker is rebuilt as a new WorkerUi.
 */
package ru.garnetix.beauty.business.feature_sale.sale.mappers

import ru.garnetix.beauty.business.common.data.network.entity.response.ClientInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePreviewInfoResponse
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.SaleServiceUi
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.WorkerUi

fun Worker.toWorkerUi() = WorkerUi(id, username ?: "", post ?: "")

/**
 * The discount percent is derived from costWithDiscount and discountSum through
 * countDiscountPercent, not read from the entity.
 */
fun Service.toSaleServiceUi(worker: WorkerUi) =
    SaleServiceUi(
        id,
        title ?: "",
        costWithDiscount,
        countDiscountPercent(costWithDiscount, discountSum),
        discountSum,
        costValue,
        with(worker) { WorkerUi(id, name, position) },
        time?.value ?: 0
    )

/**
 * Gives discountSum as a percentage of totalSum, so 150 of 1000 yields 15. A zero total returns 0
 * instead of dividing by zero.
 */
fun countDiscountPercent(totalSum: Float, discountSum: Float): Float {
    if (totalSum == 0F) return 0F
    return (discountSum * 100) / totalSum
}

/**
 * Here the percent is taken straight from the response's discount field and converted to Float,
 * and time is converted with toInt.
 */
fun SalePreviewInfoResponse.SaleService.toSaleServiceUi(worker: WorkerUi) =
    SaleServiceUi(
        serviceId,
        title,
        costValue,
        discount.toFloat(),
        discountSum,
        costWithDiscount,
        with(worker) { WorkerUi(id, name, position) },
        time.toInt()
    )

fun ClientInfoResponse.Client.toSaleClientUi() =
    SaleClientUi(
        id,
        getFullName(name, surname),
        iconLink,
        phone,
        balance,
        bonus,
        discount
    )

/**
 * Appends each non-null part after a space, then trims. Name "A" with surname "B" gives "A B", one
 * null gives the other alone, and both null give "".
 */
fun getFullName(name: String?, surname: String?): String {
    var fullName = ""
    name?.let { fullName += " $it" }
    surname?.let { fullName += " $it" }
    return fullName.trim()
}

/**
 * Reuses the entity's stored fullName instead of joining name parts.
 */
fun Client.entryClientToSaleClient() =
    SaleClientUi(
        id,
        fullName,
        icon,
        phone,
        balance,
        bonus,
        discount
    )
