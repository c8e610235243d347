/*
 * One service row for the list, with price, time and employee count already held as strings and
 * isSelected marking whether the row is chosen.
 */
package ru.garnetix.beauty.business.feature_deals.services_list.mvi

import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealServiceCategory

data class SelectableDealServiceUi(
    val id: Long = 0,
    val name: String = "",
    val category: DealServiceCategory = DealServiceCategory(),
    val price: String = "",
    val isFloatingPrice: Boolean = false,
    val time: String = "",
    val isFloatingTime: Boolean = false,
    val employeesCount: String = "",
    val isSelected: Boolean = false
)
