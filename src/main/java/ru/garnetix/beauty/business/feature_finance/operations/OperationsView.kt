/*
 * Contract the operations screen implements for its view model: redrawing the list, the period and
 * filter pickers, opening one operation, reporting paging progress and asking to confirm a
 * removal.
 */
package ru.garnetix.beauty.business.feature_finance.operations

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.data.network.entity.response.OperationsResponse
import ru.garnetix.beauty.business.common.entity.OperationsFilter
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod

interface OperationsView : BaseView {

    fun invalidate()

    fun showPeriodChoosing(period: CustomPeriod)

    fun openFilters(filters: ArrayList<OperationsFilter>)

    fun openOperation(operation: OperationsResponse.Operation)

    /**
     * Receives the number of operations just loaded. For a repeated first-page request it receives
     * the whole cached count instead.
     */
    fun updatePaging(size: Int)

    fun showRemoveDialog()

    companion object{
        const val FILTERS_CODE = 3212
    }
}
