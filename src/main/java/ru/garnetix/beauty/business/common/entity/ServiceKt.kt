/*
 * Builds a copy of a Service with new Cost, Time, Category, worker-id list and gallery list
 * objects, so that edits to those on the copy do not reach the source. The changed-value fields
 * and the selected worker are then set after construction.
 */
package ru.garnetix.beauty.business.common.entity

import java.util.ArrayList

fun Service.deepCopy(): Service {
    // A null cost or time stays null. Otherwise a new object is made with the same value and
    // isFloating.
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
    // The gallery is read through getGallery(), which gives an empty list for a null one.
    service.setGallery(ArrayList(getGallery()))

    service.changedCost = changedCost
    service.changedTime = changedTime
    service.setChangedDiscountSum(getChangedDiscountSum())
    service.changedDiscount = changedDiscount
    service.selectedWorker = selectedWorker
    return service
}
