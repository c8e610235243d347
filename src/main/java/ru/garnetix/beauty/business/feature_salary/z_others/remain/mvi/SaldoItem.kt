package ru.garnetix.beauty.business.feature_salary.z_others.remain.mvi

/**
 * One saldo row: id defaults to 0, and date and sum are nullable text.
 */
data class SaldoItem(
    val id: Int = 0,
    val date: String? = null,
    val sum: String? = null
)
