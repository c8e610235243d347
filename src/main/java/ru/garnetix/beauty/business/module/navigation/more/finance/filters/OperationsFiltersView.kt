/*
 * Lists the callbacks the filters view model uses to open a single-category picker or return the
 * final filter list. The constants are the category ids 1 to 3 that the adapter's default rows
 * use.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.filters

import java.util.ArrayList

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
