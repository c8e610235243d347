/*
 * Orders payment method UI models by ascending id through compareValues, and returns zero for
 * equal ids.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create

import ru.garnetix.beauty.business.feature_sale.payment_create.models.PaymentMethodUi

class PaymentMethodIdComparator : Comparator<PaymentMethodUi> {
    override fun compare(first: PaymentMethodUi, second: PaymentMethodUi): Int =
        compareValues(first.id, second.id)
}
