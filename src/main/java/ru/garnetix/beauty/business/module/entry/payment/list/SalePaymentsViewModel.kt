/*
 * Holds the state of a sale's payment list screen. readArguments must be called before init so
 * that the stored bundle supplies the sale, client and payment totals. init then loads that sale's
 * payments from the repository into paymentList, with content hidden and progress shown until a
 * successful result arrives. Adding a payment hands the remaining amount to the view. Deleting a
 * payment or refreshing reloads the list and recomputes the paid sum into paymentInfo.
 */
package ru.garnetix.beauty.business.module.entry.payment.list

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.module.entry.sale.SaleClientUi
import ru.garnetix.beauty.business.module.entry.sale.SalePaymentUi
import ru.garnetix.beauty.business.module.entry.sale.SaleUi

class SalePaymentsViewModel : BaseViewModel<SalePaymentsView>() {

    val paymentInfo = MutableLiveData(SalePaymentUi())
    val paymentList = MutableLiveData<List<SalePaymentInfoUi>>(listOf())

    private var sale: SaleUi = SaleUi()
    var client: SaleClientUi = SaleClientUi(0, "", null, null, 0f, 0f, 0)
    private var startArgs: Bundle? = null

    override fun init() {
        getView()?.showProgressDialog()
        // If readArguments was never called, the default sale and client stay in place and the
        // default sale's id is queried.
        startArgs?.let { bundle ->
            sale = bundle.getParcelableExtra("SALE", SaleUi::class.java) ?: SaleUi()
            client =
                bundle.getParcelableExtra("client", SaleClientUi::class.java)
                    ?: SaleClientUi(0, "", null, null, 0f, 0f, 0)
            // postValue delivers on the main thread later, so paymentInfo.value is not yet updated
            // when getPaymentsList starts below.
            paymentInfo.postValue(
                bundle.getParcelableExtra(
                    "PAYMENT_INFO",
                    SalePaymentUi::class.java
                )
            )
        }
        getPaymentsList(sale.id)
    }

    private fun getPaymentsList(saleId: Long, updatePaidSum: ((List<SalePaymentInfoUi>) -> Unit)? = null) {
        showProgressDialog()
        getView()?.hideContent()

        executeQuery(
            RepositoryImpl.getInstance().apiGetSalePaymentList(saleId),
            { result ->
                if (result.isError.not()) {
                    val paymentList = result.data.payments.map { serverModel ->
                        SalePaymentInfoUi(
                            id = serverModel.id,
                            sum = serverModel.sum,
                            date = serverModel.date,
                        )
                    }
                    this.paymentList.postValue(paymentList)
                    // The callback gets the freshly mapped list rather than paymentList.value,
                    // which postValue may not have set yet.
                    updatePaidSum?.invoke(paymentList)
                    getView()?.hideProgressDialog()
                    getView()?.showContent()
                }
            },
            { onGlobalError(it) }
        )
    }

    fun readArguments(args: Bundle) {
        startArgs = args
    }

    fun onAddPayment() {
        // Remaining amount is totalSum minus paid, for example 1000 - 400 = 600; a missing
        // paymentInfo or totalSum yields 0, which counts as fully paid.
        val leftToPay = paymentInfo.value?.totalSum?.minus(paymentInfo.value?.paid ?: 0f) ?: 0f
        if (leftToPay == 0f) {
            getView()?.showSnack(R.string.sale_paid_full)
        } else {
            getView()?.createPayment(sale, client, leftToPay, 0f)
        }
    }

    fun onViewPayment(salePaymentInfo: SalePaymentInfoUi) {
        // The selected payment's own sum is passed as the paid amount, while the total comes from
        // paymentInfo.
        getView()?.viewPayment(
            sale,
            client,
            salePaymentInfo,
            paymentInfo.value?.totalSum ?: 0f,
            salePaymentInfo.sum
        )
    }

    fun onPaymentDelete() {
        getPaymentsList(sale.id, ::updatePaidSum)
    }

    private fun updatePaidSum(listOfPayments: List<SalePaymentInfoUi>) {
        // Keeps the current total and replaces only the paid part, for example payments of 300 and
        // 200 give paid 500.
        val totalSum = paymentInfo.value?.totalSum ?: 0f
        val paidSum = listOfPayments.map { it.sum }.sum()
        paymentInfo.value = SalePaymentUi(totalSum, paidSum)
    }

    fun refreshData() {
        getPaymentsList(sale.id, ::updatePaidSum)
    }

}
