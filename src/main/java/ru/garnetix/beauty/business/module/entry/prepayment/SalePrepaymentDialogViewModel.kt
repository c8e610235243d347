/*
 * Holds the state of a prepayment dialog: readArguments stores the bundle, and init then reads the
 * entry, transaction and preset sum from it, fills the sum field and starts loading cash boxes.
 * The view feeds user choices back through updateSum, updateMode, updateCashboxId and
 * updateCardId. providerSum and providerMode republish the sum and mode so observers stay current.
 * savePayment sends the sum with either the cash box id or the card id, chosen by mode, and
 * reports the saved id and sum or an error message to the view.
 */
package ru.garnetix.beauty.business.module.entry.prepayment

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Transaction
import ru.garnetix.beauty.business.common.entity.retrofit.request.PaymentMethodNM
import ru.garnetix.beauty.business.common.entity.retrofit.request.PrepaymentRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePaymentViewResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePrepaymentResponse

class SalePrepaymentDialogViewModel : BaseViewModel<SalePrepaymentDialogView>(),

    SalePrepaymentDialogInterface {
    // region Data
    var entry: Entry? = null
    var transaction: Transaction? = null
    /**
     * Preset sum from "payment_sum"; 0 means none was given, and init then totals the services
     * instead.
     */
    var saleSum: Float = 0.0f
    var cashboxesAndArticles: CashboxesResponse.CashBoxesData? = null
    private var startArgs: Bundle? = null
    /**
     * Current amount, shown in the sum field and sent by savePayment.
     */
    var sum: Float = 0.0f
    // 1 - cash, 2 - card
    var mode: Int = 1
    private var cashboxId: Long = 0
    private var cardId: Long = 0
    /**
     * Set from the first article owned by "clients", or 0 when there is none.
     */
    private var articleId: Long = 0
    /**
     * Posts true in cash mode (mode 1) and false otherwise.
     */
    val providerMode: MutableLiveData<Boolean> = MutableLiveData()
    val providerSum: MutableLiveData<Float> = MutableLiveData()
    /**
     * savePayment writes the current sum into the cash or card part according to mode; null parts
     * are skipped by the safe calls.
     */
    var payment: SalePaymentViewResponse.Payment? = null
    // endregion

    override fun init() {
        // Without a stored bundle this block is skipped, so entry stays null and saleSum keeps its
        // current value.
        startArgs?.run {
            entry = Extensions.getParcelableExtra(this, "entry", Entry::class.java)
            transaction = Extensions.getParcelableExtra(this, "payModel", Transaction::class.java)
            saleSum = getFloat("payment_sum")
        }
        // saleSum is 0 when "payment_sum" is absent, so the sum then totals each service's
        // changedCost, e.g. 500 and 300 give 800. The sum is reset first, so a second init gives
        // the same total.
        when (saleSum == 0f) {
            true -> { sum = 0f; entry?.services?.forEach { sum+=it.changedCost } }
            false -> sum = saleSum
        }
        view?.initializeEditTextSum(sum)
        // postValue hands the value to the main thread later, so observers may see it after init
        // returns.
        providerSum.postValue(sum)
        setCashBoxes()
        providerMode.postValue(mode == 1)
    }

    override fun readArguments(args: Bundle) {
        startArgs = args
    }

    override fun updateSum(sum: Float) {
        this.sum = sum
        providerSum.postValue(sum)
    }

    override fun updateMode(mode: Int) {
        this.mode = mode
        providerMode.postValue(mode == 1)
        // The sum is posted again so observers recompute against the new mode.
        providerSum.postValue(sum)
    }

    override fun setCashBoxes() {
        val observable = repository.apiGetCashBoxes("debt", "clients")
        val onSuccess = Consumer<CashboxesResponse> {
            // A null error object makes this comparison false, so such a response is ignored just
            // like a flagged error.
            if (it.error?.isError == false) {
                cashboxesAndArticles = it.data
                articleId = it.data?.articles?.firstOrNull { article -> article.owner == "clients" }?.methodId ?: 0L
                view?.setUpCashboxesSpinners()
            }
        }
        executeQuery(observable, onSuccess, Consumer(::onGlobalError))
    }

    override fun updateCashboxId(id: Long) {
        cashboxId = id
    }

    /**
     * Card selection is kept apart from the cash box selection and sent in card mode.
     */
    override fun updateCardId(id: Long) {
        cardId = id
    }

    override fun savePayment() {
        showProgressDialog()
        // A mode other than 1 or 2 leaves payment untouched, while the request below still treats
        // it as card.
        when(mode) {
            1 -> {
                payment?.payments?.cash?.sum = sum
            }
            2 -> {
                payment?.payments?.card?.sum = sum
            }
        }
        entry?.let { entry ->
            val observable = repository.apiSavePrepayment(
                PrepaymentRequest(
                    entry,
                    if (mode == 1) cashboxId else cardId,
                    when (mode) {
                        1 -> {
                            listOf(PaymentMethodNM.PaymentCash(sum, cashboxId))
                        }
                        else -> {
                            listOf(PaymentMethodNM.PaymentCard(sum, cardId))
                        }
                    }
                ),
                3
            )
            val onSuccess = Consumer<SalePrepaymentResponse> {
                if (!it.isError) {
                    view?.onSuccessfulSave(it.data.id, it.data.sum)
                } else {
                    // The message is shown only when present; the progress dialog is hidden in
                    // both branches.
                    if (it.error?.message != null) view?.showMessage(it.error?.message)
                }
                hideProgressDialog()
            }
            executeQuery(observable, onSuccess, Consumer(::onGlobalError))
        }
    }
}
