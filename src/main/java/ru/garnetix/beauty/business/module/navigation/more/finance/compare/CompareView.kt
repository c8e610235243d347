/*
 * Contract the view model uses to hand the chosen comparison period back to the dialog.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.compare

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.period.MainPeriod

interface CompareView: BaseView {
    fun onPeriodSelected(period: MainPeriod)
}
