/*
 * Returns a state copy with filterVisible false; other fields are copied unchanged.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main

import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SalarySchemesState

fun SalarySchemesState.hideFilter(): SalarySchemesState = copy(
    filterVisible = false
)
