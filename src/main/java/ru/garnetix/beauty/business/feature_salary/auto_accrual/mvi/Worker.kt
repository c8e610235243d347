/*
 * Read-only id, name and icon text, defaulting to zero and empty strings.
 */
package ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi

data class Worker(
    val id: Int = 0,
    val name: String = "",
    val icon: String = ""
)
