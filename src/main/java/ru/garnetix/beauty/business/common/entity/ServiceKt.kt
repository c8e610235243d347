package ru.garnetix.beauty.business.common.entity

import java.util.ArrayList

/**
 * Cost, Time, Category, gallery and workerIDs get new instances, so editing them on the copy
 * leaves the original unchanged.
 */
fun Service.deepCopy(): Service {
    val cost = cost?.let { Cost(it.value, it.isFloating) }
    val time = time?.let { Time(it.value, it.isFloating) }
    val category = category?.let {
        Category().apply {
            id = it.id
            value = it.value
        }
    }
    val service = Service(
        id, title, floating, cost, time, breakDuration,
        discountCost, isOnline, masters, resourceCount,
        description, category, isOnlineRecord,
        discountSum, ArrayList(workerIDs),
        icon
    )
    // A null gallery stays null on the copy rather than becoming an empty list.
    service.gallery = gallery?.let { ArrayList(it) }

    service.changedCost = changedCost
    service.changedTime = changedTime
    service.changedDiscountSum = changedDiscountSum
    service.changedDiscount = changedDiscount
    service.selectedWorker = selectedWorker
    return service
}
