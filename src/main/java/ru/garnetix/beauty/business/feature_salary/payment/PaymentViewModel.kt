/*
 * Drives a salary payment dialog. It loads a worker's salary balance for a chosen period, keeps an
 * editable payment sum and payment date in PaymentState, and passes the final values to the
 * checkout screen. Every intent enters through processIntents and is handled in its own IO
 * coroutine, and each handler changes state only through updateState. InitValues has to fill in
 * `payment` first, because the other handlers copy it with `?.copy` and so change nothing while it
 * is null.
 */
package ru.garnetix.beauty.business.feature_salary.payment

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SalaryBalanceRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi
import ru.garnetix.beauty.business.feature_salary.payment.mvi.PaymentIntent
import ru.garnetix.beauty.business.feature_salary.payment.mvi.PaymentState
import ru.garnetix.beauty.business.feature_salary.payment.mvi.PaymentUi
import ru.garnetix.beauty.business.feature_salary.payment_checkout.PaymentCheckoutFragment
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Calendar
import ru.garnetix.beauty.business.common.core.BaseView

class PaymentViewModel : BaseMVIViewModel<PaymentState, PaymentIntent>() {
    override fun getInitialState() = PaymentState()

    override fun processIntents(intent: PaymentIntent) {
        // A separate coroutine is launched for each intent, and nothing here makes intents that
        // arrive close together finish in the order they were sent.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is PaymentIntent.OnCloseClicked -> processOnCloseClicked()
                is PaymentIntent.OnContinueClicked -> processOnContinueClicked()
                is PaymentIntent.InitValues -> processInitValues(
                    intent.balancePeriod, intent.scheme, intent.employee
                )
                is PaymentIntent.OnPaymentSumChanged -> processOnPaymentSumChanged(intent.sum)
                is PaymentIntent.ChangePaymentDate -> processChangePaymentDate(intent.date)
                is PaymentIntent.OnChangePaymentDateClick -> processOnChangePaymentDateClick(intent.showPicker)
                is PaymentIntent.SetupPeriodFromLocalDate -> processSetupPeriodFromLocalDate(intent.localDate)
            }
        }
    }

    /**
     * The Calendar is set to the instant of the picked day's midnight in UTC, not local midnight.
     * The picker is then hidden in the same state update.
     */
    private suspend fun processSetupPeriodFromLocalDate(localDate: LocalDate) {
        updateState {
            it.copy(
                payment = it.payment?.copy(paymentDate = NowPeriod(Calendar.getInstance().apply {

                    timeInMillis =
                        localDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
                })),
                showPeriodPicker = false
            )
        }
    }

    private suspend fun processOnChangePaymentDateClick(showPicker: Boolean) {
        updateState {
            it.copy(
                showPeriodPicker = showPicker
            )
        }
    }

    /**
     * Has no effect until InitValues has created `payment`.
     */
    private suspend fun processChangePaymentDate(date: NowPeriod) {
        updateState { it.copy(payment = it.payment?.copy(paymentDate = date)) }
    }

    private suspend fun processOnPaymentSumChanged(sum: String) {
        updateState {
            it.copy(
                payment = it.payment?.copy(
                    paymentSum = FormatUtils.toMoneyValue(sum).replace(",", "."),
                    // Part of the entered sum that exceeds the current balance
                    extraPayment = if (sum.isNotEmpty() && sum.toFloatOrNull() ?: 0f > it.payment.balanceMoney.toFloatOrNull() ?: 0f) {
                        // Worked example: with balance "1000" and a sum of "1500", the extra part
                        // is 1500.0 - 1000.0 = 500.0, formatted by toMoneyValue with commas turned
                        // into dots. A sum of "800" gives "". Text that does not parse as a number
                        // counts as 0 on either side.
                        FormatUtils.toMoneyValue(((sum.toFloatOrNull() ?: 0f) - (it.payment.balanceMoney.toFloatOrNull()
                        ?: 0f)).toString()).replace(",", ".")
                    } else {
                        ""
                    }
                )
            )
        }
    }

    /**
     * The worker id is taken from the scheme first, then the employee, and falls back to 0. The
     * same chain picks the name, icon and category, so a scheme always wins over an employee.
     */
    private suspend fun processInitValues(
        period: MainPeriod, scheme: SalarySchemeUi?, employee: Employee?
    ) {
        safeApiCall({
            Repository.instance.apiLoadSalaryBalance(
                SalaryBalanceRequest(
                    period = period,
                    dashBegin = period.start,
                    dashEnd = period.end,
                    workerIdsList = listOf(scheme?.workerId ?: employee?.id ?: 0),
                )
            )
        }, { response ->
            viewModelScope.launch(Dispatchers.IO) {
                // A new IO coroutine is launched from the success callback to run updateState.
                // Both balanceMoney and paymentSum take the first entry's payrollBalanceEnd, so
                // the sum starts as the whole balance with no extra payment. The payment date
                // starts at the current time.
                updateState {
                    it.copy(
                        payment = PaymentUi(
                            workerId = scheme?.workerId ?: employee?.id ?: 0,
                            workerName = scheme?.workerName ?: employee?.name ?: "",
                            workerIcon = scheme?.icon ?: employee?.icon ?: "",
                            workerCategory = scheme?.category ?: employee?.categoryName ?: "",
                            paymentDate = NowPeriod(Calendar.getInstance()),
                            balanceMoney = response.data.list[0].payrollBalanceEnd ?: "",
                            paymentSum = response.data.list[0].payrollBalanceEnd ?: "",
                            balanceDate = period,
                            extraPayment = ""
                        )
                    )
                }
            }
        }) { onError(it) }
    }

    /**
     * Only the exact string "0" stops forwarding, so values such as "0.00" or an empty sum still
     * go through. Nothing happens when the view is not a BaseBottomDialog or its parent is not a
     * BaseView. The null fallbacks are used only when `payment` was never loaded.
     */
    private fun processOnContinueClicked() {
        if (state.value?.payment?.paymentSum != "0") {
            (view as? BaseBottomDialog)?.dismiss()
            ((view as? BaseBottomDialog)?.parentFragment as? BaseView)?.mviForward(
                PaymentCheckoutFragment.newInstance(
                    workerName = state.value?.payment?.workerName ?: "",
                    workerId = state.value?.payment?.workerId ?: 0,
                    workerCategory = state.value?.payment?.workerCategory ?: "",
                    date = state.value?.payment?.paymentDate ?: NowPeriod(Calendar.getInstance()),
                    period = state.value?.payment?.balanceDate ?: NowPeriod(Calendar.getInstance()),
                    paymentSum = state.value?.payment?.paymentSum ?: "0",
                    overPayment = state.value?.payment?.extraPayment ?: "0",
                    balance = state.value?.payment?.balanceMoney?.toFloatOrNull() ?: 0f
                )
            )
        }
    }

    /**
     * Closes the dialog without changing any state.
     */
    private fun processOnCloseClicked() {
        (view as? BaseBottomDialog)?.dismiss()
    }

}
