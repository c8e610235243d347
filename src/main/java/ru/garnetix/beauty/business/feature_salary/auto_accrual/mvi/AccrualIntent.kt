/*
 * Messages to the accrual view model: startup values, a refresh, and opening a sale or salary
 * scheme.
 */
package ru.garnetix.beauty.business.feature_salary.auto_accrual.mvi

sealed class AccrualIntent {
    data object CheckForUpdates : AccrualIntent()
    data class InitValues(val accrualId: Int, val accessRights: AccessRights) : AccrualIntent()
    data class OpenSale(val saleId: Long) : AccrualIntent()
    data object OpenSalaryScheme : AccrualIntent()
}
