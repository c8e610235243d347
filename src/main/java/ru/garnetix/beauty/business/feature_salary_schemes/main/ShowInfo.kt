/*
 * Returns a state copy with infoVisible true; other fields are copied unchanged.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main

import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SalarySchemesState

internal fun SalarySchemesState.showInfo(): SalarySchemesState = copy(
    infoVisible = true
)
