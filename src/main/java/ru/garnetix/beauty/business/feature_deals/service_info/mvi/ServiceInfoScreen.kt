/*
 * Maps a Worker into an employee row for a deal service, applying that service's percent discount
 * to the worker's own service cost.
 */
package ru.garnetix.beauty.business.feature_deals.service_info.mvi

import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealService

/**
 * newPrice takes the discount off oldPrice, so a cost of 1000 with discount 15 gives 1000 * 85 /
 * 100 = 850; a null service means no discount.
 */
fun Worker.toDealServiceEmployee(service: DealService?) = DealServiceEmployee(
    id = id.toLong(),
    name = username ?: "",
    image = image.big ?: "",
    isAvailableForOnlineAppointment = onlineRecord.isEnabled,
    oldPrice = this.service?.cost?.value ?: 0f,
    newPrice = (this.service?.cost?.value ?: 0f) * (100 - (service?.discount ?: 0)) / 100,
    isFloatingPrice = this.service?.cost?.isFloating ?: false,
    serviceDuration = DateUtil.getUiTime(
        this.service?.time?.value ?: 0,
        true
    ),
    isFloatingTime = this.service?.time?.isFloating ?: false,
    // An employee is selected unless the deal service excludes them
    isSelected = !(service?.excludedEmployeesIdList ?: listOf()).contains(this.id.toLong()),
)
