/*
 * Declares the callbacks a sale screen must provide beyond BaseView: picking a client, changing or
 * adding services, hiding content, showing the payment list or payment creation, refreshing the
 * menu, picking a date, reporting deletion, and three ways of finishing that each carry a
 * transaction id, the sum left to pay and the payment sum.
 */
package ru.garnetix.beauty.business.feature_sale.sale

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.SaleServiceUi
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SaleClientUi
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SalePaymentUi
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SaleUi

interface SaleFragmentView : BaseView {

    fun selectClient()

    fun changeService(service: SaleServiceUi)

    fun addNewService()

    fun hideContent()

    fun showPaymentsList(sale: SaleUi, paymentInfo: SalePaymentUi, client: SaleClientUi)

    fun updateMenu()

    /**
     * saveWithExit, saveToEntry and goBackWithResult take the same three values; how each ends the
     * screen is up to the implementing view.
     */
    fun saveWithExit(transactionId: Long, sumLeftToPay: Float, paymentSum: Float)

    fun saveToEntry(transactionId: Long, sumLeftToPay: Float, paymentSum: Float)

    fun sendSaveEvent()

    fun onSaleDeleted(message: String)

    fun showCalendarDialog(saleDate: String)

    fun openCreatePayment(
        sale: SaleUi, client: SaleClientUi,
        totalPay: Float, paid: Float
    )

    fun goBackWithResult(transactionId: Long, sumLeftToPay: Float, paymentSum: Float)
}
