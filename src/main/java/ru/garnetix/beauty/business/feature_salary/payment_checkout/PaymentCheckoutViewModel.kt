/*
 * Drives the salary payout checkout screen: it keeps the worker's payment details and a list of
 * cash-box accounts in a single state, and lets the user split the payment across those accounts
 * before submitting it. InitValues stores the incoming values and then chains LoadCashBoxes, which
 * replaces the account list with fresh data from the repository. Click, edit, clear and delete
 * intents change each account's checked flag and usedSum. PayOut reads the checked accounts from
 * the current state, sends them as one payment, and on success swaps this screen for the success
 * screen.
 */
package ru.garnetix.beauty.business.feature_salary.payment_checkout

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.AccountNM
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SavePaymentRequest
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.payment_checkout.mvi.Account
import ru.garnetix.beauty.business.feature_salary.payment_checkout.mvi.PaymentCheckoutIntent
import ru.garnetix.beauty.business.feature_salary.payment_checkout.mvi.PaymentCheckoutState
import ru.garnetix.beauty.business.feature_salary.payment_success.PaymentSuccessFragment

class PaymentCheckoutViewModel :
    BaseMVIViewModel<PaymentCheckoutState, PaymentCheckoutIntent>() {

    override fun getInitialState() = PaymentCheckoutState()

    override fun processIntents(intent: PaymentCheckoutIntent) {

        // Each intent runs in its own coroutine on the IO dispatcher, so no handler blocks the
        // caller.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is PaymentCheckoutIntent.PayOut -> processPayOut()
                is PaymentCheckoutIntent.InitValues -> processInitValues(
                    intent.period,
                    intent.workerId,
                    intent.workerName,
                    intent.workerCategory,
                    intent.date,
                    intent.paymentSum,
                    intent.overpayment,
                    intent.balance
                )
                is PaymentCheckoutIntent.LoadCashBoxes -> processLoadCashBoxes()
                is PaymentCheckoutIntent.OnAccountClicked -> processOnAccountClicked(intent.account)
                is PaymentCheckoutIntent.OnDeleteClicked -> processOnDeleteClicked(intent.selectedAccount)
                is PaymentCheckoutIntent.OnUpdateAccountSum -> processOnUpdateAccountSum(intent.account, intent.sum)
                is PaymentCheckoutIntent.OnAccountSumClear -> processSumClear(intent.account)
            }
        }
    }

    /**
     * This zeroes the amount but leaves the checked flag as it is, so the account still goes into
     * PayOut's list with a zero amount.
     */
    private suspend fun processSumClear(account: Account) {
        updateState {
            copy(
                accounts = accounts.update(account, account.copy(usedSum = 0F))
            )
        }
    }

    /**
     * An empty or non-numeric string is stored as 0.
     */
    private suspend fun processOnUpdateAccountSum(account: Account, sum: String) {
        // The amount is capped neither by the account's balance nor by the unpaid remainder,
        // unlike the result of processOnAccountClicked.
        updateState {
            copy(
                accounts = accounts.update(account, account.copy(usedSum = sum.toFloatOrNull() ?: 0F))
            )
        }
    }

    /**
     * Unchecking drops the account from PayOut's filter, and zeroing its amount returns it to the
     * remainder that other accounts can take on click.
     */
    private suspend fun processOnDeleteClicked(selectedAccount: Account) {
        updateState {
            copy(
                accounts = accounts.map { if (it == selectedAccount) it.copy(checked = false, usedSum = 0F) else it }
            )
        }
    }

    /**
     * The clicked account is found by equality with the entries in the current state, so an
     * outdated copy of the account matches nothing.
     */
    private suspend fun processOnAccountClicked(account: Account) {
        // Only an exact zero balance is skipped; any other balance can be selected.
        if (account.sum == 0f) {
            return
        }

        // The remainder counts every other account's usedSum and never goes below zero. For example,
        // paymentSum "1000" with 600 already used and an account holding 500 gives usedSum 400.
        updateState {
            copy(
                accounts = accounts.map {
                    // Take the still unpaid remainder if it is smaller than what the account holds
                    if (it == account) {
                        // paymentSum must parse as a number at this point, because String.toFloat
                        // throws when it does not, unlike the toFloatOrNull used in the other
                        // handlers.
                        val remainder = paymentSum.toFloat() - accounts.filter { other -> other != it }.fold(0f) { total, item -> total + item.usedSum }
                        // For example, a remainder of 400 and an account holding 300 give usedSum
                        // 300. A remainder of -50 gives usedSum 0, and the account is still marked
                        // checked.
                        it.copy(checked = true, usedSum = if (remainder < it.sum) remainder.coerceAtLeast(0f) else it.sum)
                    } else it
                }
            )
        }
    }

    /**
     * Requests cash boxes with status 0 and rebuilds the whole account list, so earlier selections
     * and amounts are discarded.
     */
    private suspend fun processLoadCashBoxes() {
        viewModelScope.launch(Dispatchers.IO) {
            safeApiCall(
                call = { repository.apiLoadCashBoxes(status = 0) },
                onSuccess = { response ->
                    viewModelScope.launch(Dispatchers.IO) {
                        updateState {
                            // typeId 1 gets the cash icon and every other type gets the card icon.
                            // A null balance becomes 0, which makes that account unclickable. Each
                            // account starts unchecked with usedSum 0.
                            copy(
                                accounts = response.data.map { Account(it.id.toInt(), if (it.typeId == 1) R.drawable.ic_payment_cash else R.drawable.ic_payment_card,
                                it.name, it.balance?.toFloat() ?: 0F, false, 0f) }
                            )
                        }
                    }
                },
                onError = ::onError)
        }
    }

    private suspend fun processInitValues(
        period: MainPeriod,
        workerId: Int,
        workerName: String,
        workerCategory: String,
        date: MainPeriod,
        paymentSum: String,
        overpayment: String,
        balance: Float
    ) {
        // Chaining LoadCashBoxes here means the accounts are fetched only after the worker and
        // payment fields are in state.
        updateStateAndExecuteIntent({
            copy(
                period = period,
                workerId = workerId,
                workerName = workerName,
                workerCategory = workerCategory,
                paymentSum = paymentSum,
                overpayment = overpayment,
                date = date,
                balance = balance,
            )
        }, PaymentCheckoutIntent.LoadCashBoxes)
    }

    private suspend fun processPayOut() {

        viewModelScope.launch(Dispatchers.IO) {

            // The sent sum is the total of usedSum over the checked accounts. For example, checked
            // accounts with 400 and 600 give sum 1000 and two AccountNM entries. A missing state
            // falls back to empty strings and zeros. An overpayment that is not numeric is sent as
            // null. On success, this screen is popped and the success screen is shown with the
            // returned sheetId. On error, the API error message appears in a snackbar.
            safeApiCall(
                call = {
                    Repository.getInstance().apiSavePayment(
                        SavePaymentRequest(
                            date = state.value?.date?.start ?: "",
                            sum = state.value?.accounts?.filter { it.checked == true }
                                ?.fold(0f) { total, item -> total + item.usedSum } ?: 0F,
                            begin = state.value?.period?.start ?: "",
                            end = state.value?.period?.end ?: "",
                            masterId = state.value?.workerId ?: 0,
                            overpayment = state.value?.overpayment?.toFloatOrNull(),
                            balance = state.value?.balance ?: 0F,
                            comment = "",
                            salaryPaymentsList = state.value?.accounts?.filter { it.checked == true }
                                ?.map { AccountNM(it.id, it.usedSum) } ?: emptyList())
                    )
                },
                onSuccess = { response ->
                    runOnUi {
                        (view as? PaymentCheckoutFragment)?.parent?.popBackStack()
                        (view as? PaymentCheckoutFragment)?.parent?.replaceFragment(
                            PaymentSuccessFragment.newInstance(
                                response.data.sheetId,
                                true
                            )
                        )
                    }
                },
                onError = {
                    view?.showSnack(getApiError(it).message ?: "")
                })
        }
    }
}
