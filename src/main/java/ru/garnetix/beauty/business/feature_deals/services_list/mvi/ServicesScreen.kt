/*
 * Maps two source types onto the same selectable row type, so catalogue services and services
 * already attached to a deal can be shown in one list.
 */
package ru.garnetix.beauty.business.feature_deals.services_list.mvi

import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealService
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealServiceCategory

/**
 * Catalogue entries always start unselected with time never floating; a missing title gives an
 * empty name, a null cost counts as a fixed price and a missing time is formatted from zero.
 */
fun Service.toSelectableServiceItem(): SelectableDealServiceUi {
    return SelectableDealServiceUi(
        id = this.id.toLong(),
        name = this.title ?: "",
        category = DealServiceCategory(
            this.categoryID,
            this.categoryName
        ),
        price = this.price,
        isFloatingPrice = this.cost?.isFloating ?: false,
        time = DateUtil.getUiTime(this.time?.value ?: 0, true),
        isFloatingTime = false,
        employeesCount = this.masters.toString()
    )
}

/**
 * Selection state comes from the caller; the row takes its price from oldPrice and its time from
 * timeValue.
 */
fun DealService.toSelectableServiceItem(isSelected: Boolean): SelectableDealServiceUi {
    return SelectableDealServiceUi(
        id = this.id,
        name = this.name,
        category = this.category,
        price = this.price.oldPrice,
        isFloatingPrice = this.price.isFloating,
        time = this.time.timeValue,
        isFloatingTime = this.time.isFloating,
        employeesCount = this.employeesCount.toString(),
        isSelected = isSelected
    )
}
