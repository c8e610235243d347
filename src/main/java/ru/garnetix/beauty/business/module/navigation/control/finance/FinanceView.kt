/*
 * Navigation targets of the finance screen: period picking, operations, adding operations, moving
 * and comparing periods.
 */
package ru.garnetix.beauty.business.module.navigation.control.finance

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod

interface FinanceView : BaseView {
    fun showPeriodChoosing(currentPeriod: CustomPeriod)

    /**
     * The defaults let callers open operations with no arguments, passing group id 0 and no
     * period.
     */
    fun openOperations(idArticleGroups : Int = 0, period: MainPeriod? = null)
    fun openAddOperation(month: String)
    fun openMove()
    fun openCompare(period: MainPeriod)
}
