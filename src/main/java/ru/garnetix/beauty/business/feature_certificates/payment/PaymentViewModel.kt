/*
 * Runs the certificate sale payment screen: it loads cash and card cashboxes, lets the user split
 * the amount due between a cash and a card payment method, and submits the sale. processIntents
 * routes each intent to a handler. Every handler that edits a method's cashbox, mode or sum passes
 * CheckSaleAvailability along, so isSaleAvailable is recomputed from the new paidSum. InitValues
 * is expected first, because it sets sumForPayment and builds the two methods that the other
 * handlers match against. OnSaveClick reads the current state, sends only the methods in USING
 * mode, and on success opens the success screen.
 */
package ru.garnetix.beauty.business.feature_certificates.payment

import android.icu.util.Calendar
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common._domain._certificates.CertificatePaymentMethod
import ru.garnetix.beauty.business.common._domain._certificates.CertificatePaymentType
import ru.garnetix.beauty.business.common._domain._certificates.SaveCertificateSaleUseCase
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.base.toPhoneUi
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_certificates.payment.mvi.CertificateCashBox
import ru.garnetix.beauty.business.feature_certificates.payment.mvi.CertificateMethodType
import ru.garnetix.beauty.business.feature_certificates.payment.mvi.CertificatePaymentMethodUi
import ru.garnetix.beauty.business.feature_certificates.payment.mvi.CertificatePaymentMode
import ru.garnetix.beauty.business.feature_certificates.payment.mvi.PaymentIntent
import ru.garnetix.beauty.business.feature_certificates.payment.mvi.PaymentState
import ru.garnetix.beauty.business.feature_certificates.payment.mvi.SaleClient
import ru.garnetix.beauty.business.feature_certificates.payment_success.PaymentSuccessFragment

class PaymentViewModel : BaseMVIViewModel<PaymentState, PaymentIntent>() {

    /**
     * Built once on the Repository singleton and used only by processOnSaveClick.
     */
    private val saveCertificateSaleUseCase: SaveCertificateSaleUseCase =
        SaveCertificateSaleUseCase(Repository.getInstance())

    /**
     * Read once, when the view model is created, from the checked project, so a later change of
     * project is not reflected here.
     */
    val currencySymbol = Repository.getInstance().checkedProject.currencySymbol

    override fun getInitialState() = PaymentState()

    override fun processIntents(intent: PaymentIntent) {
        // Every intent starts its own coroutine on IO. Handlers run one at a time in the order
        // the intents arrive.
        launchInOrder {
            when (intent) {
                PaymentIntent.CheckSaleAvailability -> processCheckSaleAvailability()
                is PaymentIntent.InitValues -> processInitValues(
                    saleId = intent.saleId,
                    sumForPayment = intent.sumForPayment,
                    clientId = intent.clientId,
                    clientImageLink = intent.clientImageLink,
                    clientName = intent.clientName,
                    clientPhone = intent.clientPhone,
                    clientEmail = intent.clientEmail,
                )

                is PaymentIntent.OnCashboxSelected -> processOnCashboxSelected(
                    certificatePaymentMethod = intent.certificatePaymentMethod,
                    selectedCashbox = intent.cashbox
                )

                is PaymentIntent.OnPaymentMethodDelete ->
                    processOnPaymentMethodDelete(intent.paymentMethod)

                // Unlike the other handlers, processOnSaveClick is not suspending and reads
                // state.value directly instead of going through updateState.
                PaymentIntent.OnSaveClick -> {
                    processOnSaveClick()
                }

                is PaymentIntent.OnSelectPaymentClick -> processOnSelectPaymentClick(
                    method = intent.method,
                )

                is PaymentIntent.OnSumChanged -> processOnSumChanged(
                    certificatePaymentMethod = intent.certificatePaymentMethod,
                    sumString = intent.sumString
                )
            }
        }
    }

    /**
     * For example, a paidSum of 99.999 and a sumForPayment of 100 both round to 10000 cents, so
     * the sale is enabled. A paidSum of 99.99 rounds to 9999 and keeps it disabled.
     */
    private suspend fun processCheckSaleAvailability() {
        updateState {
            // The sale is enabled only when the paid sum equals sumForPayment once both are
            // rounded to cents.
            // Methods with an empty or unparsable sum count as 0 and are left out of the
            // per-method check.
            val saleAvailable = Math.round(it.paidSum * 100.0) == Math.round(it.sumForPayment * 100.0) &&
                    it.paymentMethods.filter {
                        (it.sum.toFloatOrNull() ?: 0f) > 0
                    }.all { it.sum.toFloatOrNull() ?: -1f >= 0 }
            it.copy(isSaleAvailable = saleAvailable)
        }
    }

    /**
     * Loads the cashboxes and then replaces the state with fresh values: the sale id, the parsed
     * amount due, a client snapshot and one cash method plus one card method, both with empty
     * sums.
     */
    private suspend fun processInitValues(
        saleId: String,
        sumForPayment: String,
        clientId: Int,
        clientImageLink: String,
        clientName: String,
        clientPhone: String,
        clientEmail: String,
    ) {
        // This launches a separate coroutine and returns at once, so the order that processIntents
        // keeps does not cover the network load or the state update that follows it.
        viewModelScope.launch(Dispatchers.IO) {
            safeApiCall(
                call = {
                    Repository.getInstance()
                        .apiGetCertificatesCashBoxes("debt", "clients")
                },
                onSuccess = { response ->
                    // cashbox type 1 takes cash, type 2 takes cards
                    val cashCashBoxes = response.data.cashBoxes.filter { it.type == 1 }
                    val cardCashBoxes = response.data.cashBoxes.filter { it.type == 2 }
                    viewModelScope.launch(Dispatchers.IO) {
                        // The amount due goes through toMoneyValue and has its comma turned into a
                        // dot before parsing. If it still fails to parse, it becomes 0.
                        updateState { oldState ->
                            val sumForPayment = FormatUtils.toMoneyValue(sumForPayment)
                                .replace(",", ".")
                                .toFloatOrNull() ?: 0f
                            val paidSum = 0f
                            // paymentDate is the formatted current time at load, not a value
                            // passed in the intent.
                            val saleClient = SaleClient(
                                id = clientId,
                                clientImageLink = clientImageLink,
                                email = clientEmail,
                                clientName = clientName,
                                clientPhoneNumber = clientPhone.toPhoneUi().fullPhone,
                                paymentDate = DateUtil.createUIDateFullMonth(Calendar.getInstance().timeInMillis)
                            )
                            // Cash comes first and card second. In each, the cashbox at index 0
                            // starts selected. An empty cashbox list leaves none selected, and
                            // buildPaymentMethods then sends cashboxId 0 for that method.
                            val paymentMethods = listOf(
                                CertificatePaymentMethodUi(
                                    mode = CertificatePaymentMode.AVAILABLE,
                                    sum = "",
                                    cashBoxes = cashCashBoxes.map { cashbox ->
                                        CertificateCashBox(
                                            name = cashbox.name,
                                            id = cashbox.id,
                                            isSelected = cashCashBoxes.indexOf(cashbox) == 0
                                        )
                                    },
                                    methodType = CertificateMethodType.CASH
                                ),
                                CertificatePaymentMethodUi(
                                    mode = CertificatePaymentMode.AVAILABLE,
                                    sum = "",
                                    cashBoxes = cardCashBoxes.map { cashbox ->
                                        CertificateCashBox(
                                            name = cashbox.name,
                                            id = cashbox.id,
                                            isSelected = cardCashBoxes.indexOf(cashbox) == 0
                                        )
                                    },
                                    methodType = CertificateMethodType.CARD
                                )
                            )
                            // With nothing paid yet the sale starts disabled. InitValues does not
                            // pass CheckSaleAvailability, so the flag is set here directly.
                            val saleAvailable = false
                            oldState.copy(
                                saleId = saleId,
                                sumForPayment = sumForPayment,
                                paidSum = paidSum,
                                saleClient = saleClient,
                                paymentMethods = paymentMethods,
                                isSaleAvailable = saleAvailable,
                            )
                        }
                    }
                },
                onError = { onError(it) }
            )
        }
    }

    /**
     * Marks exactly the cashboxes equal to selectedCashbox as selected in the matching method. If
     * selectedCashbox is not in that method's list, all of its cashboxes end up deselected.
     */
    private suspend fun processOnCashboxSelected(
        certificatePaymentMethod: CertificatePaymentMethodUi,
        selectedCashbox: CertificateCashBox
    ) {
        updateStateAndExecuteIntent(
            handler = { oldState ->
                oldState.copy(
                    paymentMethods = oldState.paymentMethods.map {
                        // The method is matched by full equality, so an intent carrying an older
                        // copy whose sum or mode has since changed matches nothing and leaves the
                        // state as it was.
                        if (it == certificatePaymentMethod) {
                            it.copy(cashBoxes = it.cashBoxes.map { cashbox ->
                                cashbox.copy(isSelected = cashbox == selectedCashbox)
                            })
                        } else {
                            it
                        }
                    }
                )

            },
            PaymentIntent.CheckSaleAvailability
        )
    }

    /**
     * Returns the method to AVAILABLE with an empty sum and subtracts its sum from paidSum. For
     * example, a paidSum of 100 and a method sum of 30 give 70. If the result would go below 0,
     * for example 20 minus 30, paidSum is set to sumForPayment instead.
     */
    private suspend fun processOnPaymentMethodDelete(method: CertificatePaymentMethodUi) {
        // paidSum is read from oldState inside the producer.
        val methodSum = method.sum.toFloatOrNull() ?: 0f
        updateStateAndExecuteIntent(
            handler = { oldState ->
                val newPaidSum = (oldState.paidSum - methodSum)
                oldState.copy(
                    paidSum = if (newPaidSum < 0) oldState.sumForPayment else newPaidSum,
                    paymentMethods = oldState.paymentMethods.map {
                        // As with cashbox selection, only a method equal to the one in the intent
                        // is reset.
                        if (it == method) {
                            it.copy(
                                mode = CertificatePaymentMode.AVAILABLE,
                                sum = ""
                            )
                        } else {
                            it
                        }
                    }
                )
            },
            PaymentIntent.CheckSaleAvailability
        )
    }

    /**
     * Turns the methods in USING mode into request items. Each item takes the first selected
     * cashbox id, or 0 if none is selected, and the parsed sum, or 0 if parsing fails. A null
     * state yields an empty list.
     */
    private fun buildPaymentMethods(): List<CertificatePaymentMethod> {
        return state.value?.paymentMethods?.asSequence()?.filter { it.mode == CertificatePaymentMode.USING }
            ?.map { method ->
                CertificatePaymentMethod(
                    type = when (method.methodType) {
                        CertificateMethodType.CARD -> CertificatePaymentType.CARD
                        CertificateMethodType.CASH -> CertificatePaymentType.CASH
                    },
                    cashboxId = method.cashBoxes.firstOrNull { it.isSelected }?.id ?: 0,
                    sumForPayment = method.sum.toFloatOrNull() ?: 0f
                )
            }?.toList() ?: emptyList()
    }

    /**
     * A missing or non-numeric saleId is sent as 0, and a missing client as clientId 0.
     */
    private fun processOnSaveClick() {
        val saleId = state.value?.saleId?.toIntOrNull() ?: 0
        val clientId = state.value?.saleClient?.id ?: 0
        val methods = buildPaymentMethods()
        safeApiCall(
            call = {
                saveCertificateSaleUseCase(
                    saleId = saleId,
                    clientId = clientId,
                    paymentMethods = methods
                )
            },
            onSuccess = {
                runOnUi {
                    // Navigation runs on the UI thread and passes the client's email, or an empty
                    // string when there is no client.
                    view?.mviForward(
                        PaymentSuccessFragment.newInstance(
                            email = state.value?.saleClient?.email ?: ""
                        )
                    )
                }
            },
            onError = { onError(it) }
        )

    }

    /**
     * Switches the chosen method to USING and fills it with whatever is still unpaid. Example: due
     * 100, cash 30, choosing card gives rest 70, so card holds 70 and paidSum becomes 100. If the
     * sums already total 120, the rest is clamped to 0, so the card gets 0 and paidSum stays 120.
     * paidSum equals the larger of the current total and the amount due.
     */
    private suspend fun processOnSelectPaymentClick(method: CertificatePaymentMethodUi) {
        updateStateAndExecuteIntent(
            handler = { oldState ->
                val paymentMethods = oldState.paymentMethods
                val currentPaymentSum = paymentMethods
                    .map {
                        // Methods in AVAILABLE mode hold an empty sum, which parses to 0 here, so
                        // every method can be summed without checking its mode.
                        FormatUtils.toMoneyValue(it.sum).replace(",", ".")
                    }.map { it.toFloatOrNull() ?: 0f }.sum()
                val paymentRestSum = (oldState.sumForPayment - currentPaymentSum).let { if (it < 0) 0f else it }
                oldState.copy(
                    paidSum = currentPaymentSum + paymentRestSum,
                    paymentMethods = paymentMethods.map {
                        if (it == method) {
                            it.copy(
                                mode = CertificatePaymentMode.USING,
                                sum = FormatUtils.toMoneyValue(paymentRestSum.toString())
                                    .replace(",", ".")
                            )
                        } else {
                            it
                        }
                    })
            },
            PaymentIntent.CheckSaleAvailability
        )
    }

    /**
     * Replaces one method's sum and sets paidSum to the old total minus that method's old sum plus
     * the new one. Example: due 100, cash 30 and card 70, changing card to 50 gives current 100,
     * rest 100 − (100 − 70) = 70, and paidSum 100 − (70 − 50) = 80.
     */
    private suspend fun processOnSumChanged(
        certificatePaymentMethod: CertificatePaymentMethodUi,
        sumString: String
    ) {
        updateStateAndExecuteIntent(
            handler = { oldState ->
                val paymentMethods = oldState.paymentMethods

                val currentPaymentSum = paymentMethods
                    .map {
                        FormatUtils.toMoneyValue(it.sum).replace(",", ".")
                    }.map { it.toFloatOrNull() ?: 0f }.sum()

                val paymentRestSum = oldState.sumForPayment - (currentPaymentSum - (FormatUtils.toMoneyValue(
                    paymentMethods.find { it.methodType == certificatePaymentMethod.methodType }?.sum
                ).replace(",", ".").toFloatOrNull()
                    ?: 0f))

                oldState.copy(
                    paidSum = (oldState.sumForPayment - (paymentRestSum - (FormatUtils.toMoneyValue(
                        sumString
                    ).replace(",", ".").toFloatOrNull()
                        ?: 0f))),
                    paymentMethods = paymentMethods.map {
                        // Matched by methodType, so a method that changed since the intent was
                        // created is still updated.
                        if (it.methodType == certificatePaymentMethod.methodType) {
                            // Only the sum changes, and the mode is kept. An unparsable entry is
                            // still stored as typed after formatting, while it counts as 0 in
                            // paidSum.
                            it.copy(sum = FormatUtils.toMoneyValue(sumString).replace(",", "."))
                        } else {
                            it
                        }
                    }
                )

            },
            PaymentIntent.CheckSaleAvailability
        )
    }
}
