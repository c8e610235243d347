/*
 * Declares the navigation actions that a finance screen view must implement, on top of BaseView.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod

interface FinanceView : BaseView {
    fun openMove()
    fun openAddOperation(operationType: String)
    fun openCompare(mainPeriod: MainPeriod)
    /**
     * With the defaults, callers can open operations without a group (0) or a period (null).
     */
    fun openOperations(articlesGroupId: Int = 0, period: MainPeriod? = null)
    fun showPeriodChoosing(data: CustomPeriod)
}
