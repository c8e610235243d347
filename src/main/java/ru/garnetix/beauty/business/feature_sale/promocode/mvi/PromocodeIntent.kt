/*
 * Defines the actions fed to the promocode MVI logic: initialising with a customer and service
 * ids, closing, editing the text, and applying a code.
 */
package ru.garnetix.beauty.business.feature_sale.promocode.mvi

import java.util.ArrayList

sealed class PromocodeIntent {

    data class Init(
        val customerId: Int,
        val services: ArrayList<Int>
    ) : PromocodeIntent()

    data object Close : PromocodeIntent()

    data class ApplyPromocode(
        val customerId: Int,
        val services: ArrayList<Int>,
        val promocode: String
    ) : PromocodeIntent()

    data class EditText(val text: String) : PromocodeIntent()
}
