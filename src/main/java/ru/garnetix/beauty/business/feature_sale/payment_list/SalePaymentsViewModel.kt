/*
 * Drives a screen that lists the payments of one sale. The sale, client and payment totals come
 * from the launch Bundle, then the payment list is loaded through the repository and exposed as
 * LiveData. readArguments must run before init, or defaults are kept and the list is requested for
 * the default sale's id. Adding a payment offers the unpaid remainder. A delete or refresh reloads
 * the list and recomputes the paid total from non-refund payments.
 */
package ru.garnetix.beauty.business.feature_sale.payment_list

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePaymentsListInfoResponse
import ru.garnetix.beauty.business.feature_sale.R
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SaleClientUi
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SalePaymentUi
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SaleUi

class SalePaymentsViewModel : BaseViewModel<SalePaymentsView>() {

    /**
     * Set only by readArguments and read once in init.
     */
    private var startArgs: Bundle? = null

    private var sale: SaleUi = SaleUi()

    val paymentInfo: MutableLiveData<SalePaymentUi> = MutableLiveData(SalePaymentUi())

    val paymentList: MutableLiveData<List<SalePaymentInfoUi>> = MutableLiveData(listOf())

    var client = SaleClientUi(0, "", null, null, 0F, 0F, 0)

    override fun init() {
        view?.showProgressDialog()

        startArgs?.let {
            // A missing extra falls back to empty defaults, so init still loads a list.
            sale = it.getParcelableExtra("SALE", SaleUi::class.java) ?: SaleUi()
            client = it.getParcelableExtra(
                "client", SaleClientUi::class.java
            ) ?: SaleClientUi(0, "", null, null, 0F, 0F, 0)

            // When the extra is absent this may post null, and the totals read later then count as
            // 0.
            paymentInfo.postValue(
                it.getParcelableExtra("PAYMENT_INFO", SalePaymentUi::class.java)
            )
        }

        getPaymentsList(sale.id)
    }

    /**
     * The optional callback runs on the UI thread after the new list is posted, which lets reloads
     * also refresh the paid total.
     */
    private fun getPaymentsList(
        saleId: Long,
        updatePaidSum: ((listOfPayments: List<SalePaymentInfoUi>) -> Unit)? = null
    ) {
        showProgressDialog()
        view?.hideContent()
        safeApiCall(
            call = { Repository.getInstance().apiGetSalePaymentList(saleId) },
            onSuccess = { responseData ->
                runOnUi {
                    val paymentList =
                        (responseData.data as SalePaymentsListInfoResponse.PaymentList).payments.map {
                            // Any type string not matched below becomes PAYMENT, so it counts
                            // toward the paid sums.
                            SalePaymentInfoUi(
                                it.id,
                                it.sum,
                                it.date,
                                when (it.type) {
                                    "refund" -> SalePaymentType.REFUND
                                    "payment" -> SalePaymentType.PAYMENT
                                    "prepayment_db" -> SalePaymentType.PREPAYMENT_DB
                                    "prepayment_do" -> SalePaymentType.PREPAYMENT_DO
                                    else -> SalePaymentType.PAYMENT
                                }
                            )
                        }

                    this.paymentList.postValue(paymentList)

                    // Passes the local list rather than the LiveData value, since postValue may
                    // not have applied yet.
                    updatePaidSum?.invoke(paymentList)

                    view?.hideProgressDialog()
                    view?.showContent()
                }
            },
            onError = {
                onGlobalError(it)
            }
        )
    }

    fun readArguments(args: Bundle) {
        this.startArgs = args
    }

    fun onAddPayment() {
        // For example, a totalSum of 1000 and paid of 400 give a leftSum of 600, passed with 0 as
        // the new payment's sum. A leftSum of 0 or below shows the fully paid message instead.
        val leftSum = (paymentInfo.value?.totalSum ?: 0F) - (paymentInfo.value?.paid ?: 0F)

        if (leftSum > 0) {
            view?.createPayment(
                sale,
                client,
                leftSum,
                0F
            )
        } else {
            view?.showSnack(R.string.sale_paid_full)
        }
    }

    fun onViewPayment(salePaymentInfo: SalePaymentInfoUi) {
        when (salePaymentInfo.type) {
            SalePaymentType.PAYMENT,
            SalePaymentType.PREPAYMENT_DB,
            SalePaymentType.PREPAYMENT_DO -> {
                // The fourth argument is the open amount as if this payment were absent. For a
                // total of 1000 and non-refund payments of 300 and 200, viewing the 200 gives 1000
                // - 500 + 200 = 700.
                view?.viewPayment(
                    sale,
                    client,
                    salePaymentInfo,
                    (paymentInfo.value?.totalSum
                        ?: 0F) - (paymentList.value?.filter { it.type != SalePaymentType.REFUND }
                        ?.map { it.sum }?.sum()
                        ?: 0F) + salePaymentInfo.sum,
                    salePaymentInfo.sum
                )
            }

            SalePaymentType.REFUND -> {
                // refunds are not opened
            }
        }
    }

    fun onPaymentDelete() {
        getPaymentsList(sale.id){ listOfPayments ->
            updatePaidSum(listOfPayments = listOfPayments)
        }
    }

    private fun updatePaidSum(listOfPayments: List<SalePaymentInfoUi>){
        // Keeps totalSum and replaces paid. setValue is allowed here because the callback runs
        // inside runOnUi.
        paymentInfo.value = SalePaymentUi(
            paymentInfo.value?.totalSum ?: 0F,
            listOfPayments.filter { it.type != SalePaymentType.REFUND }.map { it.sum }.sum()
        )
    }

    fun refreshData(){
        getPaymentsList(sale.id){ listOfPayments ->
            updatePaidSum(listOfPayments = listOfPayments)
        }
    }
}
