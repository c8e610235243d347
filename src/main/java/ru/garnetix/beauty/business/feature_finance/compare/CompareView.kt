/*
 * Lets the compare view model return the chosen period to its dialog.
 */
package ru.garnetix.beauty.business.feature_finance.compare

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.period.MainPeriod

interface CompareView : BaseView {
    fun onPeriodSelected(period: MainPeriod)
}
