/*
 * Holds the state of paying for a certificate sale split between cash and card. Cashboxes are
 * loaded into paymentMethods, a list that is changed in place and reposted through
 * providerPaymentMethods. Sum edits from the view go through onSumChanged into each method's
 * paidSum, and updatePaidSum totals them into pricePaid. saleId, client, priceToPay and the
 * contact fields are plain vars set from outside, and init then pushes them into the LiveData
 * providers. onSaveClicked sends the split until one save succeeds, and after that only repeats
 * the success callback.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.combine
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Payment
import ru.garnetix.beauty.business.common.entity.certificate.PaymentMethod
import ru.garnetix.beauty.business.common.entity.certificate.PaymentMethod.Type
import ru.garnetix.beauty.business.common.entity.certificate.PaymentMethod.Type.CARD
import ru.garnetix.beauty.business.common.entity.certificate.PaymentMethod.Type.CASH
import ru.garnetix.beauty.business.common.entity.retrofit.request.SaleCertificateSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesResponse
import ru.garnetix.beauty.business.common.utils.DateUtil

class CertificatesPaymentViewModel :
    BaseViewModel<CertificatesPaymentView>(),
    CertificatesPaymentViewModelInterface {

    /**
     * Ids passed as the Payment id of the cash and card methods built in initMethods.
     */
    companion object {
        val PAYMENT_CASH = 112
        val PAYMENT_CARD = 111
    }

    var saleId = 0
    var pricePaid = 0f
    var priceToPay = 0f
    var email: String = ""
    var phoneNumber: String = ""
    var client: Client = Client()
    /**
     * Each provider is seeded with its field's value at construction, so init reposts the current
     * values once the vars have been assigned.
     */
    val providerClient = MutableLiveData(client)
    val providerPriceToPay = MutableLiveData(priceToPay)
    val providerPricePaid = MutableLiveData(pricePaid)
    /**
     * Built once when the view model is created and not refreshed afterwards.
     */
    val providerDate = MutableLiveData(
        DateUtil.createUIDateFromUnixDateTime(
            DateUtil.returnCurrentDateIfNull(null), false, ""
        )
    )
    var paymentMethods = arrayListOf<PaymentMethod>()
    /**
     * Holds the same list object as paymentMethods, so observers always receive that one mutated
     * list; each change is followed by a repost to notify them.
     */
    val providerPaymentMethods = MutableLiveData(paymentMethods)
    val providerCashInputVisibility = MutableLiveData(false)
    val providerCardInputVisibility = MutableLiveData(false)
    /**
     * Becomes false after the first successful save.
     */
    var needSave = true
    /**
     * Emits a pair only after both LiveData flows have a value, then again whenever either one
     * changes.
     */
    val providerPricePaidAndPriceToPay =
        providerPricePaid.asFlow().combine(providerPriceToPay.asFlow()) { pricePaid, priceToPay ->
            pricePaid to priceToPay
        }

    override fun init() {
        // initMethods appends to the list, so it is only loaded while empty; this keeps a repeated
        // init from adding the methods twice.
        if (paymentMethods.isEmpty()) {
            initPaymentMethods()
        }
        providerPriceToPay.postValue(priceToPay)
        providerPricePaid.postValue(pricePaid)
        providerClient.postValue(client)
        getView()?.setClientInfo(client)
    }

    override fun initPaymentMethods() {
        showProgressDialog()

        // On a successful reply the methods are built and the list is posted; an error result or a
        // failed call goes to onError.
        executeQuery(getRepository().apiGetCashBoxes("debt", "clients"), {
            hideProgressDialog()
            if (it.isError()) {
                onError(it.error)
                return@executeQuery
            }

            initMethods(it)
            providerPaymentMethods.postValue(paymentMethods)
        }, {
            onError(it)
        })
    }

    override fun onPaymentClick(type: Type) {
        // Fills the chosen method with the remaining balance: with priceToPay 1000 and pricePaid
        // 300, paidSum becomes 700 and the matching input is shown with "700.0".
        if (pricePaid < priceToPay) {
            paymentMethods.first { it.type == type }.run {
                isAdapterVisibility = false
                paidSum = if (pricePaid >= priceToPay) 0f else priceToPay - pricePaid
                if (type == CASH) {
                    providerCashInputVisibility.postValue(true)
                    getView()?.setTextSum(this.paidSum.toString(), type)
                } else {
                    providerCardInputVisibility.postValue(true)
                    getView()?.setTextSum(this.paidSum.toString(), type)
                }
                providerPaymentMethods.postValue(paymentMethods)
            }
        } else {
            getView()?.showMessage(Beauty.getStr(R.string.sale_paid_full))
        }
    }

    override fun onSumChanged(sum: String, type: Type) {
        if (paymentMethods.isEmpty()) return

        // An entry at or above the full price is capped to what the other methods leave: with
        // priceToPay 1000, card at 400 and 1200 typed for cash, cash becomes 600 and the field is
        // rewritten to "600.0".
        if (sum.toFloat() >= priceToPay) {
            paymentMethods[type.getType()].apply {
                paidSum = (priceToPay - paymentMethods.filter { it.type != type }
                    .sumOf { it.paidSum.toDouble() }).toFloat()
            }
            getView()?.setTextSum(paymentMethods[type.getType()].paidSum.toString(), type)
        } else paymentMethods[type.getType()].paidSum = sum.toFloat()

        updatePaidSum()
    }

    // With a single available method its index is always 0
    private fun Type.getType(): Int {
        // Only an ordinal equal to the list size is remapped: with one method, ordinal 1 maps to
        // 0, while ordinals below the size pass through unchanged.
        return if (ordinal == paymentMethods.size) 0 else ordinal
    }

    /**
     * Stores the cashbox picked in a spinner as the method id of that type's entry.
     */
    override fun onCashBoxChanged(methodId: Long, methodType: Type) {
        paymentMethods[methodType.getType()].apply {
            this.methodId = methodId
        }
        providerPaymentMethods.postValue(paymentMethods)
    }

    override fun initMethods(response: CashboxesResponse) {
        // Cashboxes of type 1 go to cash and of type 2 to card; cash is added first, so it sits at
        // index 0 when present, and each method starts on its first cashbox's id.
        val data = (response.data as CashboxesResponse.CashBoxesData).getCashBoxes()
        val cash = data.filter { it.getType() == 1 /* cash*/ }
        val card = data.filter { it.getType() == 2 /* bank card */ }

        if (cash.isNotEmpty()) {
            paymentMethods.add(
                PaymentMethod(
                    Payment(
                        PAYMENT_CASH,
                        Beauty.getStr(R.string.cash),
                        R.drawable.ic_payment_cash,
                    ), CASH, cash[0].getMethodId(), cashboxes = cash
                )
            )
        }

        if (card.isNotEmpty()) {
            paymentMethods.add(
                PaymentMethod(
                    Payment(
                        PAYMENT_CARD,
                        Beauty.getStr(R.string.payment_card),
                        R.drawable.ic_payment_card,
                    ), CARD, card[0].getMethodId(), cashboxes = card
                )
            )
        }

        // Both spinners are set up even when a group is empty.
        getView()?.setUpSpinner(cash, CASH)
        getView()?.setUpSpinner(card, CARD)
    }

    override fun onCashInputRemoveClicked() {
        // Works on index 0, which is the cash entry whenever initMethods found cash boxes. It
        // shows the method in the adapter again, clears its sum, returns it to the first cashbox
        // and recounts the total.
        paymentMethods[0].apply {
            isAdapterVisibility = true
            paidSum = 0f
            methodId = cashboxes[0].getMethodId()
        }
        updatePaidSum()
        getView()?.resetSpinnerSelection(CASH)
        providerCashInputVisibility.postValue(false)
        providerPaymentMethods.postValue(paymentMethods)
    }

    override fun onCardInputRemoveClicked() {
        // Same reset as for cash, with the index resolved through getType.
        paymentMethods[CARD.getType()].apply {
            isAdapterVisibility = true
            paidSum = 0f
            methodId = cashboxes[0].getMethodId()
        }
        updatePaidSum()
        getView()?.resetSpinnerSelection(CARD)
        providerCardInputVisibility.postValue(false)
        providerPaymentMethods.postValue(paymentMethods)
    }

    override fun updatePaidSum() {
        // The Float sums are added as Double and the total narrowed back to Float.
        pricePaid = paymentMethods.sumOf {
            it.paidSum.toDouble()
        }.toFloat()
        providerPricePaid.postValue(pricePaid)
    }

    override fun onSaveClicked() {
        // Once a save has succeeded, later clicks skip the request and repeat the success callback
        // with the same contacts.
        if (needSave) {
            showProgressDialog()
            executeQuery(
                getRepository().saveSalesPayments(
                    SaleCertificateSaveRequest(
                        saleId = saleId,
                        client = client,
                        paidSales = paymentMethods
                    )
                ), {
                    if (it.isError()) {
                        onError(it.error)
                        return@executeQuery
                    }
                    hideProgressDialog()
                    needSave = false
                    getView()?.onSuccessfulSave(email, phoneNumber)
                }, {
                    onError(it)
                })
        } else getView()?.onSuccessfulSave(email, phoneNumber)
    }
}
