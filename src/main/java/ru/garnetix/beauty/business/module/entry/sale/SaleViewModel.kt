package ru.garnetix.beauty.business.module.entry.sale

import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.SaleServiceUi
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.WorkerUi
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePreviewInfoResponse

fun Worker.toWorkerUi() = WorkerUi(
    id = id,
    name = username ?: "",
    position = post ?: ""
)

/**
 * Service's costWithDiscount becomes the full price and its costValue the discounted price; the
 * percent is derived from the former.
 */
fun Service.toSaleServiceUi(worker: WorkerUi) = SaleServiceUi(
    serviceId = id,
    serviceTitle = title ?: "",
    totalCost = costWithDiscount,
    discount = countDiscountPercent(costWithDiscount, discountSum),
    discountSum = discountSum,
    costWithDiscount = costValue,
    selectedWorker = WorkerUi(
        id = worker.id,
        name = worker.name,
        position = worker.position
    ),
    duration = time?.value ?: 0
)

/**
 * Percent of totalSum taken off, e.g. 500 of 2000 gives 25. A zero total returns 0 instead of a
 * float division yielding Infinity or NaN.
 */
fun countDiscountPercent(totalSum: Float, discountSum: Float): Float {
    return when (totalSum) {
        0f -> 0f
        else -> (discountSum * 100 / totalSum)
    }
}

/**
 * The discount percent is taken from the response as sent, not recomputed.
 */
fun SalePreviewInfoResponse.SaleService.toSaleServiceUi(
    worker: WorkerUi
) = SaleServiceUi(
    serviceId = serviceId,
    serviceTitle = title,
    totalCost = costValue,
    discount = discount,
    discountSum = discountSum,
    costWithDiscount = costWithDiscount,
    selectedWorker = WorkerUi(
        id = worker.id,
        name = worker.name,
        position = worker.position
    ),
    duration = time.toInt()
)

fun ClientInfoResponse.Client.toSaleClientUi() = SaleClientUi(
    id = id,
    name = getFullName(name, surname),
    avatar = iconLink,
    phone = phone,
    balance = balance,
    bonus = bonus,
    discount = discount,
)

/**
 * Each present part gets a leading space that trim removes: ("A", "B") gives "A B", both null give
 * "".
 */
fun getFullName(name: String?, surname: String?) = buildString {
    name?.let { append(" $it") }
    surname?.let { append(" $it") }
}.trim()

fun Client.entryClientToSaleClient() = SaleClientUi(
    id = id,
    name = fullName,
    avatar = icon,
    phone = phone,
    balance = balance,
    bonus = bonus,
    discount = discount
)
