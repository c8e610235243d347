/*
 * Holds a salary scheme: a numeric id defaulting to 0, a title and a date string.
 */
package ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi

data class SalaryScheme(
    val id: Int = 0,
    val title: String = "",
    val date: String = ""
)
