/*
 * Carries the dashboard's cash-flow figures as display strings with integer growth values, plus a
 * balance date, an enabled flag and activation text.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi

import java.util.Calendar

import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod

/**
 * The default for balanceDate calls Calendar.getInstance() each time an instance is built without
 * it, so it takes the end of a NowPeriod at that moment.
 */
data class CashflowDataUi(
    val income: String = "",
    val incomeGrowth: Int = 0,
    val expense: String = "",
    val expenseGrowth: Int = 0,
    val balanceDate: String = NowPeriod(Calendar.getInstance()).end,
    val balanceValue: String = "",
    val enabled: Boolean = false,
    val activateText: String = "",
)
