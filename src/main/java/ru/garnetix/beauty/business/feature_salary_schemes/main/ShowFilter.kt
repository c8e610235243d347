package ru.garnetix.beauty.business.feature_salary_schemes.main

import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SalarySchemesState

/**
 * Only showFilter changes; every other state field is copied as is.
 */
internal fun SalarySchemesState.showFilter(): SalarySchemesState = copy(
    showFilter = true
)
