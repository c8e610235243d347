/*
 * Returns a copy of the salary state with loading switched on.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

fun SalaryState.withLoadingStarted(): SalaryState = copy(loading = true)
