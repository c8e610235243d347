/*
 * Clears the pending force-cancel request and resets the force-cancel flag in a copied state.
 */
package ru.garnetix.beauty.business.feature_salary.main

import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

fun SalaryState.withForceCancelled(): SalaryState = copy(forceCancelRequest = null, forceCancel = false)
