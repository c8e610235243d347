/*
 * Declares the fragment actions for opening one filter's editor and returning the edited list; the
 * constants match the ids 1 to 3 of the adapter's default filters.
 */
package ru.garnetix.beauty.business.feature_finance.filters

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.FilterItem
import ru.garnetix.beauty.business.common.entity.OperationsFilter

interface OperationsFiltersView : BaseView {

    fun openFilterFragment(filter: OperationsFilter, arrayList: ArrayList<out FilterItem>)

    fun sendFilters(value: ArrayList<OperationsFilter>)

    companion object {
        const val ARTICLE = 1
        const val CASHBOX = 2
        const val PAYMENT = 3
    }
}
