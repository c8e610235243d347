/*
 * Declares the screen contract that SalePaymentsViewModel drives: opening the create or view
 * payment flow with the sale, client and amounts, and hiding or showing the content area around
 * loading.
 */
package ru.garnetix.beauty.business.module.entry.payment.list

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.module.entry.sale.SaleClientUi
import ru.garnetix.beauty.business.module.entry.sale.SaleUi

interface SalePaymentsView : BaseView {

    fun createPayment(
        sale: SaleUi,
        client: SaleClientUi,
        totalPay: Float,
        paid: Float
    )

    fun viewPayment(
        sale: SaleUi,
        client: SaleClientUi,
        paymentInfo: SalePaymentInfoUi,
        totalPay: Float,
        paid: Float
    )

    fun showContent()

    fun hideContent()

}
