/*
 * Actions the prepayment dialog asks its view model for: reading arguments, changing mode, sum and
 * box ids, and saving.
 */
package ru.garnetix.beauty.business.feature_appointment.prepayment

import android.os.Bundle

interface SalePrepaymentDialogInterface {
    fun readArguments(args: Bundle)
    fun updateMode()
    fun updateSum(sum: Float)
    fun updateCashboxId(cashboxId: Long)
    fun updateCardId(cardId: Long)
    fun savePayment()
    fun setCashBoxes()
}
