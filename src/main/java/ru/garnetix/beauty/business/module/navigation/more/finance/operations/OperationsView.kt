/*
 * Defines what the operations screen must do for its view model: open filters, the period picker,
 * the remove confirmation and operation details, and reset or advance paging.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operations

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.OperationsFilter
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.data.network.entity.response.OperationsResponse

/**
 * View операций.
 */
interface OperationsView : BaseView {

    fun openFilters(filters: ArrayList<OperationsFilter>)
    fun invalidate()
    /**
     * Receives the number of rows just loaded, or the cached count when nothing was fetched.
     */
    fun updatePaging(size: Int)
    fun showPeriodChoosing(period: CustomPeriod)
    fun showRemoveDialog()
    fun openOperation(operation: OperationsResponse.Operation)

    companion object {
        const val FILTERS_CODE = 3212
    }
}
