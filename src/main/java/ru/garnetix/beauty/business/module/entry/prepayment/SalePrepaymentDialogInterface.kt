/*
 * Declares prepayment operations: reading the arguments bundle, changing sum, mode and box ids,
 * loading cash boxes and saving.
 */
package ru.garnetix.beauty.business.module.entry.prepayment

import android.os.Bundle

interface SalePrepaymentDialogInterface {

    fun savePayment()

    fun updateSum(sum: Float)

    fun updateMode(mode: Int)

    fun readArguments(arguments: Bundle)

    fun setCashBoxes()

    fun updateCardId(id: Long)

    fun updateCashboxId(id: Long)
}
