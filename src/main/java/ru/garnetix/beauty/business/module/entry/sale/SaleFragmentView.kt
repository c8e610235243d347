/*
 * View contract the sale screen's presenter calls to show a sale with its payment totals and
 * client, clear content, refresh the menu, and open client selection, service editing, the date
 * dialog or payment creation.
 */
package ru.garnetix.beauty.business.module.entry.sale

import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.entity.SaleServiceUi

interface SaleFragmentView : BaseView {

    fun showPaymentsList(sale: SaleUi, paymentInfo: SalePaymentUi, client: SaleClientUi)

    fun hideContent()

    fun updateMenu()

    fun onSaleRemoved(message: String)

    fun selectClient()

    fun addNewService()

    fun changeService(service: SaleServiceUi)

    fun showCalendarDialog(saleDate: String)

    /**
     * Both exit calls take the same transaction id, remaining sum and payment sum.
     */
    fun saveWithExit(transactionId: Long, sumLeftToPay: Float, paymentSum: Float)

    fun goBackWithResult(transactionId: Long, sumLeftToPay: Float, paymentSum: Float)

    fun openCreatePayment(sale: SaleUi, client: SaleClientUi, totalPay: Float, paid: Float)
}
