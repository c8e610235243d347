/*
 * Groups five distinct integer codes for finance items under named constants.
 */
package ru.garnetix.beauty.business.common.utils

object FinanceItems {
    const val DEBT = 312565125
    const val CUSTOMER = 910242190
    const val EMPLOYEE = 124421991
    const val COUNTERPARTIER = 1212123599
    const val CRED = 44122123
}
