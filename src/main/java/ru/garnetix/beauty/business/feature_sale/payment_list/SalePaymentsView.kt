/*
 * Callbacks the view model uses to drive this screen: open payment creation for a new or an
 * existing payment, with the sale totals, and show or hide the content.
 */
package ru.garnetix.beauty.business.feature_sale.payment_list

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SaleClientUi
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SaleUi

interface SalePaymentsView : BaseView {

    fun createPayment(sale: SaleUi, client: SaleClientUi, totalPay: Float, paid: Float)
    fun viewPayment(sale: SaleUi, client: SaleClientUi, paymentInfo: SalePaymentInfoUi, totalPay: Float, paid: Float)
    fun showContent()
    fun hideContent()
}
