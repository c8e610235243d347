/*
 * Payment method shown to the user, with a drawable icon and its PaymentTypeUi kind.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create.models

import androidx.annotation.DrawableRes

data class PaymentMethodUi(
    val id: Int,
    val title: String,
    @DrawableRes val iconResId: Int,
    val type: PaymentTypeUi
)
