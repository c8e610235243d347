/*
 * One selectable payment option: id for ordering, title, icon and type.
 */
package ru.garnetix.beauty.business.module.entry.payment.create

import androidx.annotation.DrawableRes

data class PaymentMethodUi(
    val id: Int,
    val title: String,
    @DrawableRes
    val iconResId: Int,
    val type: PaymentTypeUi
)
