/*
 * Defines a private extension that returns its receiving state unchanged.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main

import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SalarySchemesState

private suspend fun SalarySchemesState.keepStateOnSchemeSaved() = this
