/*
 * Holds the state of a prepayment dialog for an appointment entry and sends that prepayment to the
 * server. readArguments only stores the Bundle; init later reads it, so arguments passed after
 * init are ignored. init sets the starting sum, shows it in the view and in providerSum, then
 * loads cashboxes. The fields sum, cashMode and accountId change as the user edits the dialog, and
 * savePayment reads them to build one cash or card payment. On success the view gets the new
 * payment id and sum; otherwise the server message is shown.
 */
package ru.garnetix.beauty.business.feature_appointment.prepayment

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common._domain._payment.SavePrepaymentUseCase
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.PaymentMethodNM
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesAndArticlesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePaymentViewResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePrepaymentResponse
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Transaction

class SalePrepaymentDialogViewModel : BaseViewModel<SalePrepaymentDialogView>(), SalePrepaymentDialogInterface {
    private val savePrepaymentUseCase = SavePrepaymentUseCase(repository)
    private var startArgs: Bundle? = null

    var entry: Entry? = null
    var transaction: Transaction? = null
    var sum = 0.0f
    var payment: SalePaymentViewResponse.Payment? = null
    var cashMode = true
    var cashboxesAndArticles: CashboxesAndArticlesResponse.CashBoxesData? = null
    /**
     * Account sent with the payment; the article lookup, a mode toggle and each spinner pick all
     * overwrite it, so the last of these wins.
     */
    private var accountId: Long = 0
    val providerSum = MutableLiveData<Float>()
    var saleSum = 0.0f

    override fun init() {
        startArgs?.let {
            entry = Extensions.getParcelableExtra(it, "entry", Entry::class.java)
            transaction = Extensions.getParcelableExtra(it, "payModel", Transaction::class.java)
            saleSum = it.getFloat("payment_sum", 0.0f)
        }
        // Without a preset sum, the prepayment defaults to the total of the entry's services
        if (saleSum == 0.0f) {
            // The sum is reset first, so services costing 500 and 300 give 800 on every init. A
            // preset of exactly 0 also falls back to this total.
            sum = 0f
            entry?.services?.forEach { sum += it.changedCost }
        } else sum = saleSum
        view?.initializeEditTextSum(sum)
        // postValue hands the value to the main thread later, so observers may see it after init
        // returns.
        providerSum.postValue(sum)
        setCashBoxes()
    }

    override fun readArguments(args: Bundle) {
        this.startArgs = args
    }

    override fun updateSum(sum: Float) {
        this.sum = sum
        providerSum.postValue(sum)
    }

    override fun updateMode() {
        cashMode = !cashMode
        // Each toggle resets the account to the first cashbox's methodId, or to 0 when there are
        // no cashboxes, whatever the new mode is.
        accountId = cashboxesAndArticles?.cashBoxes?.getOrNull(0)?.methodId ?: 0
        providerSum.postValue(sum)
    }

    override fun setCashBoxes() {
        safeApiCall(
                call = {
                    repository.apiGetCashBoxes("debt", "clients")
                },
                onSuccess = {
                    if (it.error?.isError == false) {
                        cashboxesAndArticles = it.data
                        // Uses the first article whose owner is "clients", or 0 if there is none.
                        accountId = it.data?.articles?.firstOrNull { it.owner == "clients" }?.methodId ?: 0
                        view?.setUpCashboxesSpinners()
                    }
                },
                onError = {
                    onGlobalError(it)
                }
        )
    }

    override fun updateCashboxId(id: Long) {
        accountId = id
    }

    override fun updateCardId(id: Long) {
        accountId = id
    }

    override fun savePayment() {
        showProgressDialog()
        // When payment is null this step does nothing.
        if (cashMode) payment?.payments?.cash?.sum = sum
        else payment?.payments?.card?.sum = sum

        entry?.let {
            // The list always has one method. In cash mode with sum 800 and account 5, it holds
            // one PaymentCash(800, 5).
            val payments = if (cashMode) listOf(PaymentMethodNM.PaymentCash(sum, accountId))
            else listOf(PaymentMethodNM.PaymentCard(sum, accountId))
            safeApiCall(
                    {
                        savePrepaymentUseCase.invoke(it, accountId, payments)
                    },
                    onSuccess = { data ->
                        runOnUi {
                            // The progress dialog is hidden after either outcome.
                            if (data.isError) data.error?.message?.let { view?.showMessage(it) }
                            else view?.onSuccessfulSave((data.data as SalePrepaymentResponse.PrePaymentData).id, (data.data as SalePrepaymentResponse.PrePaymentData).sum)
                            hideProgressDialog()
                        }
                    },
                    onError = {
                        onGlobalError(it)
                    }
            )
        } ?: hideProgressDialog()
    }

}
