/*
 * Drives a screen that creates or edits a payment for a sale by splitting the amount due across
 * cash, card, bonus, certificate, client balance and QR code methods. readArguments seeds one
 * PaymentSaleScreenState from the Bundle. It then loads the cash boxes and, for an existing
 * payment, its saved methods and QR status, and each request callback posts a new state. User
 * actions move methods between availablePaymentMethods and selectedPaymentMethods, cap each sum at
 * what the other methods leave unpaid, and recompute paid as the total of the selected sums.
 * savePayment and deletePayment send the result to the server and report back through
 * PaymentSaleView.
 */
package ru.garnetix.beauty.business.module.entry.payment.create

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import kotlin.math.min
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.retrofit.request.PaymentMethodNM
import ru.garnetix.beauty.business.common.entity.retrofit.request.PaymentRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.CertificateInfoResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeletePaymentResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.PaymentSaveResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePaymentViewResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.qr.QRCodeStatusResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.module.entry.payment.create.adapter.CashBoxUi
import ru.garnetix.beauty.business.module.entry.payment.create.adapter.EMPTY_CASHBOX
import ru.garnetix.beauty.business.module.entry.payment.create.adapter.SelectedPaymentUi
import ru.garnetix.beauty.business.module.entry.payment.list.SalePaymentInfoUi
import ru.garnetix.beauty.business.module.entry.sale.SaleClientUi
import ru.garnetix.beauty.business.module.entry.sale.SaleUi

/**
 * Keeps methodId as the UI id. The name is what loadPayment matches saved cash and card payments
 * against.
 */
fun CashboxesResponse.CashBox.toCashBoxUi(): CashBoxUi = CashBoxUi(
    id = this.methodId,
    name = this.name
)

/**
 * Turns each selected entry into its request form. Cash and card also send a cash box or account
 * id, and certificate sends its own id; the other methods send only the sum. The when is
 * exhaustive over the subtypes, so a new subtype will not compile until it is mapped here.
 */
fun SelectedPaymentUi.toPaymentMethodNM(): PaymentMethodNM = when (val payType = this) {
    is SelectedPaymentUi.BalancePaymentUi -> PaymentMethodNM.PaymentBalance(payType.sum)

    is SelectedPaymentUi.BonusPaymentUi -> PaymentMethodNM.PaymentBonus(payType.sum)

    is SelectedPaymentUi.CardPaymentUi -> PaymentMethodNM.PaymentCard(
        payType.sum,
        payType.selectedPaymentAccount.id
    )

    is SelectedPaymentUi.CashPaymentUi -> PaymentMethodNM.PaymentCash(
        payType.sum,
        payType.selectedCashBox.id
    )

    is SelectedPaymentUi.CertificatePaymentUi -> PaymentMethodNM.PaymentCertificate(
        payType.sum,
        payType.id
    )

    is SelectedPaymentUi.QrCodePaymentUi -> PaymentMethodNM.PaymentQRCode(
        payType.sum
    )
}

/**
 * Copies the server certificate field by field into the parcelable UI model.
 */
fun CertificateInfoResponse.CertificateDataNM.toCertificateUi(): CertificateInfoUi =
    CertificateInfoUi(
        id = this.id,
        maxUse = this.maxUse,
        amountLeft = this.amountLeft,
        amount = this.amount,
        activeTo = this.activeTo,
        number = this.number,
        name = this.name
    )

/**
 * The payment sum is the certificate's full amount, not amountLeft; the remainder appears only in
 * the description, which is built from localized labels. For example, amount 5000 with amountLeft
 * 3000 gives sum 5000. addCertificatePayment and onPaymentSumUpdate later cap that sum at what is
 * still unpaid.
 */
fun CertificateInfoUi.toSelectedPaymentUi(): SelectedPaymentUi.CertificatePaymentUi =
    SelectedPaymentUi.CertificatePaymentUi(
        sum = this.amount,
        title = this.name,
        number = this.number.toString(),
        description =
        "${Beauty.getStr(R.string.denomination)} ${this.amount} | ${Beauty.getStr(R.string.remainder)} ${this.amountLeft}",
        id = this.id.toString()
    )

/**
 * Maps the server status name to a status code and keeps value as dueDateOnReq. Any name outside
 * the five known ones falls back to NoUrl, the same as "no-url".
 */
fun QRCodeStatusResponse.Status.toQrStatusUi(): QrCodeStatusUi =
    when (this.name) {
        "expired" -> QrCodeStatusUi(
            code = QrCodeStatusCode.Expired,
            dueDateOnReq = this.value
        )

        "no-url" -> QrCodeStatusUi(
            code = QrCodeStatusCode.NoUrl,
            dueDateOnReq = this.value
        )

        "canceled" -> QrCodeStatusUi(
            code = QrCodeStatusCode.Cancel,
            dueDateOnReq = this.value
        )

        "paid" -> QrCodeStatusUi(
            code = QrCodeStatusCode.Paid,
            dueDateOnReq = this.value
        )

        "waiting" -> QrCodeStatusUi(
            code = QrCodeStatusCode.Wait,
            dueDateOnReq = this.value
        )

        else -> QrCodeStatusUi(
            code = QrCodeStatusCode.NoUrl,
            dueDateOnReq = this.value
        )
    }

class PaymentCreationViewModel : BaseViewModel<PaymentSaleView>() {

    companion object {
        /**
         * Master list of every method, in display order. Each id equals its position in the list,
         * from 0 to 5. onPaymentDelete relies on this when it indexes the list, and
         * addAvailableMethod relies on it when it sorts by id. The titles are resolved once, when
         * the companion object is first initialized.
         */
        val ALL_PAYMENT_METHODS = listOf(
            PaymentMethodUi(
                id = 0,
                title = Beauty.getStr(R.string.cash),
                iconId = R.drawable.ic_payment_cash,
                type = PaymentTypeUi.CashPaymentUi
            ),
            PaymentMethodUi(
                id = 1,
                title = Beauty.getStr(R.string.payment_card),
                iconId = R.drawable.ic_payment_card,
                type = PaymentTypeUi.CardPaymentUi
            ),
            PaymentMethodUi(
                id = 2,
                title = Beauty.getStr(R.string.bonuses_title),
                iconId = R.drawable.ic_payment_bonuses,
                type = PaymentTypeUi.BonusPaymentUi
            ),
            PaymentMethodUi(
                id = 3,
                title = Beauty.getStr(R.string.certificate),
                iconId = R.drawable.ic_payment_certificate,
                type = PaymentTypeUi.CertificatePaymentUi
            ),
            PaymentMethodUi(
                id = 4,
                title = Beauty.getStr(R.string.client_balance),
                iconId = R.drawable.ic_payment_balance,
                type = PaymentTypeUi.BalancePaymentUi
            ),
            PaymentMethodUi(
                id = 5,
                title = Beauty.getStr(R.string.qr_code),
                iconId = R.drawable.ic_qr_code_payment,
                type = PaymentTypeUi.QrCodePaymentUi
            )
        )
    }

    /**
     * Sale read from the arguments. Only its id is used: in requests, in dialogs and to match QR
     * status pushes.
     */
    private var sale: SaleUi? = null

    private val _client = MutableLiveData<List<SaleClientUi>>()
    val client: LiveData<List<SaleClientUi>> get() = _client

    private val _selectedPaymentList = MutableLiveData<List<SelectedPaymentUi>>()
    val selectedPaymentList: LiveData<List<SelectedPaymentUi>> get() = _selectedPaymentList

    /**
     * The single source of screen data. Every action replaces it with a modified copy, so
     * observers always receive a whole state.
     */
    private val _screenState = MutableLiveData(PaymentSaleScreenState())
    val screenState: LiveData<PaymentSaleScreenState> get() = _screenState

    /**
     * Filled by loadCashFlow from type 1 and type 2 cash boxes respectively. After a successful
     * load neither list is empty, because an empty result becomes a single EMPTY_CASHBOX.
     */
    private var cashBoxList: List<CashBoxUi> = emptyList()
    private var paymentAccountList: List<CashBoxUi> = emptyList()

    /**
     * Must run before the other actions: it resets the state, fills it from the Bundle, then
     * starts loading. Missing parcelables fall back to an empty client, a new payment with id 0
     * dated now, and an empty SaleUi. Missing floats read as 0f.
     */
    fun readArguments(args: Bundle) {
        // Reset first so the copy below builds on a fresh state and nothing from an earlier call
        // survives.
        _screenState.value = PaymentSaleScreenState()

        // A missing client falls back to one with 0f balance and 0f bonus, so both of those
        // methods will later be hidden.
        val client = with(Extensions) { args.getParcelableExtra("client", SaleClientUi::class.java) }
            ?: SaleClientUi(
                id = 0,
                name = "",
                photo = null,
                phone = null,
                bonus = 0f,
                balance = 0f,
                level = 0
            )

        // A missing payment info means a new payment: id 0 makes loadAllPaymentData skip loading a
        // saved payment.
        val paymentInfo = with(Extensions) { args.getParcelableExtra("PAYMENT_INFO", SalePaymentInfoUi::class.java) } ?:
            SalePaymentInfoUi(
                id = 0,
                total = 0f,
                date = DateUtil.createDate(DateUtil.getNowMillis())
            )
        sale = with(Extensions) { args.getParcelableExtra("SALE", SaleUi::class.java) } ?:
            SaleUi()

        // These are the amount due and the amount already paid, as supplied by the caller. paid is
        // recomputed whenever the selected methods change.
        val totalPay = args.getFloat("TOTAL_PAY")
        val paid = args.getFloat("PAID")

        _screenState.value = screenState.value?.copy(
            paymentId = paymentInfo.id,
            totalSum = totalPay,
            paid = paid,
            client = client,
            paymentDate = paymentInfo.date
        )

        loadAllPaymentData(paymentInfo.id)
    }

    private fun loadAllPaymentData(paymentId: Long) {
        // An existing payment needs the cash box and account lists before loadPayment runs,
        // because it matches cash and card payments to them by name, falling back to the first
        // entry or EMPTY_CASHBOX when no name matches.
        if (paymentId != 0L) {
            loadCashFlow {
                loadPayment(paymentId)
            }
        } else {
            loadCashFlow()
        }
    }

    /**
     * Fetches the cash boxes and splits them into cash boxes and payment accounts. It then either
     * runs onSuccesAction (the edit path) or, for a new payment, publishes the available methods.
     * An error response changes nothing, and a thrown error goes to onError.
     */
    private fun loadCashFlow(onSuccesAction: (() -> Unit)? = null) {
        val cashBoxSingle = repository.apiGetCashBoxes("debt", "clients")
        val onSuccess = Consumer<CashboxesResponse> {
            if (!it.isError()) {
                // Only type 1 entries become cash boxes and only type 2 entries become payment
                // accounts; all other types are dropped.
                cashBoxList = it.data.cashBoxes.filter {
                    cashbox -> cashbox.type == 1
                }.map {
                    cashbox -> cashbox.toCashBoxUi()
                }.ifEmpty {
                    listOf(EMPTY_CASHBOX)
                }
                paymentAccountList = it.data.cashBoxes.filter {
                    cashbox -> cashbox.type == 2
                }.map {
                    cashbox -> cashbox.toCashBoxUi()
                }.ifEmpty {
                    listOf(EMPTY_CASHBOX)
                }
                if (onSuccesAction != null) {
                    onSuccesAction.invoke()
                } else {
                    // For a new payment, start from all methods and hide balance and bonus when
                    // the client has exactly zero of them.
                    var paymentMethods = ALL_PAYMENT_METHODS.toMutableList()

                    if (_screenState.value?.client?.balance == 0f) {
                        paymentMethods = paymentMethods.filter {
                            it.type != PaymentTypeUi.BalancePaymentUi
                        }.toMutableList()
                    }

                    if (_screenState.value?.client?.bonus == 0f) {
                        paymentMethods = paymentMethods.filter {
                            it.type != PaymentTypeUi.BonusPaymentUi
                        }.toMutableList()
                    }
                    // postValue works from whichever thread the request callback runs on.
                    _screenState.postValue(
                        _screenState.value?.copy(
                            availablePaymentMethods = paymentMethods
                        )
                    )
                }
            }
        }
        val onError = Consumer<Throwable> { onError(it) }

        executeQuery(cashBoxSingle, onSuccess, onError)
    }

    /**
     * Loads a saved payment and rebuilds the screen from it. Each method present in the response
     * becomes a selected entry, and its type is removed from the available list. The state is not
     * published here; updateQrStatusAndSetMethods publishes it once the QR status arrives.
     */
    private fun loadPayment(paymentId: Long) {
        val paymentSingle = RepositoryImpl.getInstance().apiSalePaymentView(paymentId, 2)
        val onSuccess = Consumer<SalePaymentViewResponse> { response ->
            if (!response.isError()) {
                // TODO(заменить на работу с коллекцией)
                val paymentList = listOf(
                    response.data.payments.cash,
                    response.data.payments.card,
                    response.data.payments.bonus,
                    response.data.payments.certificate,
                    response.data.payments.balance,
                    response.data.payments.qrCode
                )
                var paymentMethods = ALL_PAYMENT_METHODS.toMutableList()
                val selectedMethods = mutableListOf<SelectedPaymentUi>()
                paymentList.forEach {
                    when (it) {
                        is SalePaymentViewResponse.ApiPaymentMethod.BalancePaymentMethod -> {
                            // A missing sum counts as 0f. clientBalance comes from the client
                            // passed in the arguments, not from the response.
                            val sum = it.sum ?: 0f
                            val currentBalance = _screenState.value?.client?.balance ?: 0f

                            val balance = SelectedPaymentUi.BalancePaymentUi(
                                sum = sum,
                                clientBalance = currentBalance
                            )

                            selectedMethods.add(balance)
                            paymentMethods = paymentMethods.filter {
                                it.type != PaymentTypeUi.BalancePaymentUi
                            }.toMutableList()
                        }
                        is SalePaymentViewResponse.ApiPaymentMethod.BonusPaymentMethod -> {
                            val sum = it.sum ?: 0f
                            val currentBalance = _screenState.value?.client?.bonus ?: 0f

                            val bonus = SelectedPaymentUi.BonusPaymentUi(
                                sum = sum,
                                clientBalance = currentBalance
                            )

                            selectedMethods.add(bonus)
                            paymentMethods = paymentMethods.filter {
                                it.type != PaymentTypeUi.BonusPaymentUi
                            }.toMutableList()
                        }
                        is SalePaymentViewResponse.ApiPaymentMethod.CardPaymentMethod -> {
                            val sum = it.sum ?: 0f

                            // Picks the account whose name matches the saved card payment,
                            // otherwise the first account, otherwise EMPTY_CASHBOX.
                            val paymentAccount = paymentAccountList.firstOrNull { paymentAccount ->
                                paymentAccount.name == response.data.payments.card?.name
                            } ?: paymentAccountList.firstOrNull() ?: EMPTY_CASHBOX

                            val cardPayment = SelectedPaymentUi.CardPaymentUi(
                                sum = sum,
                                paymentAccountList = paymentAccountList,
                                paymentAccount = paymentAccount
                            )

                            selectedMethods.add(cardPayment)
                            paymentMethods = paymentMethods.filter {
                                it.type != PaymentTypeUi.CardPaymentUi
                            }.toMutableList()
                        }
                        is SalePaymentViewResponse.ApiPaymentMethod.CashPaymentMethod -> {
                            val sum = it.sum ?: 0f

                            // Same lookup as for the card, done against the cash boxes by the
                            // saved cash payment's name.
                            val cashBox = cashBoxList.firstOrNull { cash ->
                                cash.name == response.data.payments.cash?.name
                            } ?: cashBoxList.firstOrNull() ?: EMPTY_CASHBOX

                            val cashPayment = SelectedPaymentUi.CashPaymentUi(
                                sum = sum,
                                cashBoxList = cashBoxList,
                                cashBox = cashBox
                            )

                            selectedMethods.add(cashPayment)
                            paymentMethods = paymentMethods.filter {
                                it.type != PaymentTypeUi.CashPaymentUi
                            }.toMutableList()
                        }
                        is SalePaymentViewResponse.ApiPaymentMethod.CertificatePaymentMethod -> {
                            val sum = it.sum ?: 0f

                            // Unlike a certificate added through the dialog, the description here
                            // is just amountLeft as text, and the number is masked by getUINumber.
                            val certificatePayment = SelectedPaymentUi.CertificatePaymentUi(
                                sum = sum,
                                title = it.name,
                                number = getUINumber(it.number),
                                description = it.amountLeft.toString(),
                                id = it.id.toString()
                            )

                            selectedMethods.add(certificatePayment)
                            paymentMethods = paymentMethods.filter {
                                it.type != PaymentTypeUi.CertificatePaymentUi
                            }.toMutableList()
                        }
                        is SalePaymentViewResponse.ApiPaymentMethod.QrCodePaymentMethod -> {
                            val sum = it.sum ?: 0f

                            // The status starts at its default and is filled in by
                            // updateQrStatusAndSetMethods.
                            val qrCodePayment = SelectedPaymentUi.QrCodePaymentUi(
                                sum = sum,
                                status = QrCodeStatusUi()
                            )

                            selectedMethods.add(qrCodePayment)
                            paymentMethods = paymentMethods.filter {
                                it.type != PaymentTypeUi.QrCodePaymentUi
                            }.toMutableList()
                        }
                    }
                }

                // Applies the same zero-balance and zero-bonus hiding as for a new payment, after
                // the saved methods have been removed.
                if (_screenState.value?.client?.balance == 0f) {
                    paymentMethods = paymentMethods.filter {
                        it.type != PaymentTypeUi.BalancePaymentUi
                    }.toMutableList()
                }

                if (_screenState.value?.client?.bonus == 0f) {
                    paymentMethods = paymentMethods.filter {
                        it.type != PaymentTypeUi.BonusPaymentUi
                    }.toMutableList()
                }

                // Обновляем qr status
                updateQrStatusAndSetMethods(selectedMethods, paymentMethods, paymentId)
            }

            // Runs for error responses too, so the progress dialog closes either way. A thrown
            // error goes to onGlobalError instead.
            view?.hideProgressDialog()
            view?.showContent()
        }
        val onError = Consumer<Throwable> {
            onGlobalError(it)
        }

        executeQuery(paymentSingle, onSuccess, onError)
    }

    /**
     * Requests the QR status of this payment and publishes the whole state in one post. That state
     * holds the selected methods (with the QR entry's status replaced when one exists), paid as
     * their total, and the available methods. If the status response is an error, nothing is
     * posted.
     */
    private fun updateQrStatusAndSetMethods(
        selectedMethods: List<SelectedPaymentUi>,
        availableMethods: List<PaymentMethodUi>,
        paymentId: Long
    ) {
        val qrStatusSingle = repository.getQRCodeStatus(paymentId)
        val onSuccess = Consumer<QRCodeStatusResponse> { response ->
            if (!response.isError()) {
                val oldQrCodePaymentUi =
                    selectedMethods.filterIsInstance<SelectedPaymentUi.QrCodePaymentUi>()
                        .firstOrNull()
                val newQrPaymentUi = oldQrCodePaymentUi?.copy(
                    status = response.data.status.toQrStatusUi()
                )

                if (newQrPaymentUi != null) {
                    val newMethods =
                        selectedMethods.update(oldQrCodePaymentUi, newQrPaymentUi)
                    // paid is recomputed from the loaded sums and replaces the PAID argument. For
                    // example, cash 300 plus card 200 gives 500.
                    val newScreenState = _screenState.value?.copy(
                        paid = newMethods.filterNotNull().map { it.sum }.sum(),
                        selectedPaymentMethods = newMethods,
                        availablePaymentMethods = availableMethods
                    )
                    _screenState.postValue(newScreenState)
                } else {
                    val newScreenState = _screenState.value?.copy(
                        paid = selectedMethods.filterNotNull().map { it.sum }.sum(),
                        selectedPaymentMethods = selectedMethods,
                        availablePaymentMethods = availableMethods
                    )
                    _screenState.postValue(newScreenState)
                }
            }
        }
        val onError = Consumer<Throwable> {
            onError(it)
        }

        executeQuery(qrStatusSingle, onSuccess, onError)
    }

    /**
     * Replaces the digits up to and including the fourth digit with asterisks, keeps the rest, and
     * adds a fixed prefix. For example, "12345678" becomes "****5678". Non-digits inside the
     * matched stretch stay as they are, and a number with fewer than four digits is left
     * unchanged.
     */
    private fun getUINumber(number: String) =
        "\u2116 " + number.replace(("^(?:\\D*\\d){4}").toRegex()) { it.value.replace("\\d".toRegex(), "*") }

    /**
     * Deletes the current payment, using id 0 when none is set. The view hears of success only
     * when the response is not an error and isDeleted is true. The progress dialog is hidden on
     * any response, while a thrown error is left to onError.
     */
    fun deletePayment() {
        view?.showProgressDialog()
        val deletePaymentSingle = repository.apiDeletePayment(_screenState.value?.paymentId ?: 0)
        val onSuccess = Consumer<DeletePaymentResponse> {
            if (!it.isError() && it.data.isDeleted == true) {
                view?.onSuccessDeletePayment(_screenState.value?.paymentId ?: 0L)
            }
            view?.hideProgressDialog()
        }
        val onError = Consumer<Throwable> { onError(it) }

        executeQuery(deletePaymentSingle, onSuccess, onError)
    }

    /**
     * Sends the sale id, the payment id (null when unset), the client, the date and every selected
     * method converted by toPaymentMethodNM. onSuccessSave fires only when success is true and a
     * saleId came back. An error response shows its message, or an empty string, in a snack.
     */
    fun savePayment() {
        showProgressDialog()
        val paymentSingle = repository.apiSavePayment(
            PaymentRequest(
                saleId = sale?.id ?: 0,
                paymentId = _screenState.value?.paymentId,
                clientId = _screenState.value?.client?.id ?: 0,
                date = _screenState.value?.paymentDate ?: "",
                methods = _screenState.value!!.selectedPaymentMethods.map {
                    it.toPaymentMethodNM()
                }
            ),
            2
        )
        val onSuccess = Consumer<PaymentSaveResponse> { response ->
            when {
                !response.isError() -> {
                    if (response.data.success) {
                        response.data.saleId?.let {
                            saleId -> view?.onSuccessSave(saleId)
                        }
                    }
                }
                else -> view?.showSnack(response.error?.message ?: "")
            }

            // Runs for every response, so the progress dialog closes whether or not the save
            // succeeded.
            hideProgressDialog()
        }
        val onError = Consumer<Throwable> { onError(it) }

        executeQuery(paymentSingle, onSuccess, onError)
    }

    // Add payment action
    fun onPaymentClick(payment: PaymentMethodUi) {
        // Cash, card and balance are added at once. Bonus, certificate and QR open a dialog first;
        // bonus and certificate entries are then added through onBonusesUpdate and
        // onCertificateUpdate.
        when (payment.type) {
            PaymentTypeUi.BalancePaymentUi -> addBalancePayment()
            // debt is what is still unpaid, total minus paid; for example, total 1000 with 600
            // paid gives 400. paid is 0f because no bonus entry exists yet.
            PaymentTypeUi.BonusPaymentUi -> view?.openBonusesDialog(
                dateTime = _screenState.value?.paymentDate
                    ?: DateUtil.createDate(DateUtil.getNowMillis()),
                saleId = sale?.id ?: 0,
                clientId = _screenState.value?.client?.id ?: 0,
                debt = (_screenState.value?.totalSum ?: 0f) - (_screenState.value?.paid ?: 0f),
                paid = 0f
            )
            PaymentTypeUi.CardPaymentUi -> addCardPayment()
            PaymentTypeUi.CashPaymentUi -> addCashPayment()
            PaymentTypeUi.CertificatePaymentUi -> view?.openCertificateDialog(
                sale?.id ?: 0
            )
            // Both sum and maxSum are the unpaid remainder, and the status starts as NoUrl with an
            // empty message.
            PaymentTypeUi.QrCodePaymentUi -> view?.openQrCodeDialog(
                sum = (_screenState.value?.totalSum ?: 0f) - (_screenState.value?.paid ?: 0f),
                maxSum = (_screenState.value?.totalSum ?: 0f) - (_screenState.value?.paid ?: 0f),
                qrCodeStatusUi = QrCodeStatusUi(
                    code = QrCodeStatusCode.NoUrl,
                    message = ""
                ),
                saleId = sale?.id ?: 0,
                paymentId = _screenState.value?.paymentId ?: 0,
                clientId = _screenState.value?.client?.id ?: 0,
                date = _screenState.value?.paymentDate ?: "",
                paymentMethodsList = _screenState.value?.selectedPaymentMethods ?: emptyList()
            )
        }
    }

    /**
     * Adds a cash entry for the full unpaid remainder on the first cash box and removes cash from
     * the available methods, so the type can be picked only once until it is deleted. maxSum
     * counts an existing cash entry if there is one, which is normally not the case at this point.
     */
    private fun addCashPayment() {
        val maxSum = countMaxSumForPayment(
            _screenState.value?.selectedPaymentMethods?.filterIsInstance<SelectedPaymentUi.CashPaymentUi>()?.firstOrNull()
        )

        // Uses the setter rather than postValue, so updatePaidSum below already sees the new list.
        _screenState.value = _screenState.value?.let { state ->
            state.copy(
                selectedPaymentMethods = (state.selectedPaymentMethods ?: emptyList()) +
                        listOf(
                            SelectedPaymentUi.CashPaymentUi(
                                sum = maxSum,
                                cashBoxList = cashBoxList,
                                cashBox = cashBoxList.firstOrNull() ?: EMPTY_CASHBOX
                            )
                        ),
                availablePaymentMethods = (state.availablePaymentMethods ?: emptyList())
                    .filter {
                        it.type != PaymentTypeUi.CashPaymentUi
                    }
            )

        }
        updatePaidSum()
    }

    /**
     * Same as addCashPayment, but with payment accounts instead of cash boxes.
     */
    private fun addCardPayment() {
        val maxSum = countMaxSumForPayment(
            _screenState.value?.selectedPaymentMethods?.filterIsInstance<SelectedPaymentUi.CardPaymentUi>()?.firstOrNull()
        )

        _screenState.value = _screenState.value?.let { state ->
            state.copy(
                selectedPaymentMethods = (state.selectedPaymentMethods ?: emptyList()) +
                        listOf(
                            SelectedPaymentUi.CardPaymentUi(
                                sum = maxSum,
                                paymentAccountList = paymentAccountList,
                                paymentAccount = paymentAccountList.firstOrNull() ?: EMPTY_CASHBOX
                            )
                        ),
                availablePaymentMethods = (state.availablePaymentMethods ?: emptyList())
                    .filter {
                        it.type != PaymentTypeUi.CardPaymentUi
                    }

            )
        }

        updatePaidSum()
    }

    /**
     * bonusesSum is the amount passed from the bonuses flow; when it is null, the client's whole
     * bonus is used. The entry's sum is capped at the unpaid remainder, while clientBalance keeps
     * the uncapped amount. For example, a remainder of 400 with 500 bonuses gives a sum of 400.
     */
    private fun addBonusPayment(bonusesSum: Float?) {
        val maxSum = countMaxSumForPayment(
            _screenState.value?.selectedPaymentMethods?.filterIsInstance<SelectedPaymentUi.BonusPaymentUi>()?.firstOrNull()
        )

        val sum = bonusesSum ?: _screenState.value?.client?.bonus ?: 0f
        _screenState.value = _screenState.value?.let { state ->
            state.copy(
                selectedPaymentMethods = (state.selectedPaymentMethods ?: emptyList()) +
                        listOf(
                            SelectedPaymentUi.BonusPaymentUi(
                                min(maxSum, sum),
                                clientBalance = sum
                            )
                        ),
                availablePaymentMethods = (state.availablePaymentMethods ?: emptyList())
                    .filter {
                        it.type != PaymentTypeUi.BonusPaymentUi
                    }
            )
        }
        updatePaidSum()
    }

    /**
     * Caps the certificate's sum at the unpaid remainder and masks its number with getUINumber.
     * For example, a 5000 certificate against 1200 unpaid adds 1200.
     */
    private fun addCertificatePayment(certificatePayment: SelectedPaymentUi.CertificatePaymentUi) {
        val maxSum = countMaxSumForPayment(
            _screenState.value?.selectedPaymentMethods?.filterIsInstance<SelectedPaymentUi.CertificatePaymentUi>()?.firstOrNull()
        )

        _screenState.value = _screenState.value?.let { state ->
            state.copy(
                selectedPaymentMethods = (state.selectedPaymentMethods ?: emptyList()) +
                        listOf(
                            SelectedPaymentUi.CertificatePaymentUi(
                                sum = min(maxSum, certificatePayment.sum),
                                title = certificatePayment.title,
                                number = getUINumber(certificatePayment.number),
                                description = certificatePayment.description,
                                id = certificatePayment.id
                            )
                        ),
                availablePaymentMethods = (state.availablePaymentMethods ?: emptyList())
                    .filter {
                        it.type != PaymentTypeUi.CertificatePaymentUi
                    }

            )
        }
        updatePaidSum()
    }

    /**
     * Uses the client's whole balance, capped at the unpaid remainder, and keeps the full balance
     * as clientBalance.
     */
    private fun addBalancePayment() {
        val maxSum = countMaxSumForPayment(
            _screenState.value?.selectedPaymentMethods?.filterIsInstance<SelectedPaymentUi.BalancePaymentUi>()?.firstOrNull()
        )
        val amount = _screenState.value?.client?.balance ?: 0f

        _screenState.value = _screenState.value?.let { state ->
            state.copy(
                selectedPaymentMethods = (state.selectedPaymentMethods ?: emptyList()) +
                        listOf(
                            SelectedPaymentUi.BalancePaymentUi(
                                min(maxSum, amount),
                                clientBalance = amount
                            )
                        ),
                availablePaymentMethods = (state.availablePaymentMethods ?: emptyList())
                    .filter {
                        it.type != PaymentTypeUi.BalancePaymentUi
                    }
            )
        }
        updatePaidSum()
    }

    // Считаем максимально возможную сумму для каждого метода оплаты
    private fun countMaxSumForPayment(selectedMethod: SelectedPaymentUi?): Float =
        if ((_screenState.value?.paid ?: 0f) != 0f) {
            (_screenState.value?.totalSum ?: 0f) -
                    ((_screenState.value?.paid ?: 0f) - (selectedMethod?.sum ?: 0f))
        } else (_screenState.value?.totalSum ?: 0f)

    // Считаем общую сумму оплаты
    private fun updatePaidSum() {
        // paid is always the plain total of the selected sums; for example, cash 300 and card 400
        // give 700. With no methods selected it is 0f.
        _screenState.value = _screenState.value?.copy(
            paid = (_screenState.value?.selectedPaymentMethods?.filterNotNull()?.map {
                it.sum
            }?.sum() ?: 0f)
        )
    }

    /**
     * Stores the picked time as the formatted date string that requests and dialogs use.
     */
    fun updateDate(dateInMillis: Long) {
        _screenState.value = _screenState.value?.copy(
            paymentDate = DateUtil.createDate(dateInMillis)
        )
    }

    /**
     * Removes every selected entry of the same class as payment, recomputes paid, then returns
     * that method to the available list. The index is the method's position in
     * ALL_PAYMENT_METHODS; for example, a card entry gives 1.
     */
    fun onPaymentDelete(payment: SelectedPaymentUi) {
        val selectedPaymentMethods = _screenState.value?.selectedPaymentMethods ?: emptyList()

        val index = when (payment) {
            is SelectedPaymentUi.BalancePaymentUi -> 4
            is SelectedPaymentUi.BonusPaymentUi -> 2
            is SelectedPaymentUi.CardPaymentUi -> 1
            is SelectedPaymentUi.CashPaymentUi -> 0
            is SelectedPaymentUi.CertificatePaymentUi -> 3
            is SelectedPaymentUi.QrCodePaymentUi -> 5
        }

        _screenState.value = _screenState.value?.copy(
            selectedPaymentMethods = selectedPaymentMethods.filterNot {
                it::class == payment::class
            }
        )

        updatePaidSum()
        addAvailableMethod(ALL_PAYMENT_METHODS[index])
    }

    /**
     * Appends the method and re-sorts by id, so the list keeps the ALL_PAYMENT_METHODS order. For
     * example, a restored cash method goes back to the front.
     */
    private fun addAvailableMethod(paymentMethodUi: PaymentMethodUi) {
        val availablePaymentMethods = _screenState.value?.availablePaymentMethods ?: emptyList()

        _screenState.value = _screenState.value?.copy(
            availablePaymentMethods = (availablePaymentMethods + listOf(paymentMethodUi))
                .sortedBy { it.id }
        )
    }

    /**
     * Only the type of payment matters: the entry actually changed is the stored one of that type,
     * which must exist or first throws. The new sum is capped by countMaxSumForPayment, which is
     * the total minus what the other methods already pay. For example, total 1000 with cash 300
     * and card 400 (paid 700) lets cash rise to 1000 - (700 - 300) = 600, so a request for 800
     * stores 600. When paid is 0f, the cap is simply the total.
     */
    fun onPaymentSumUpdate(newSum: Float, payment: SelectedPaymentUi) {
        val selectedPaymentMethods = _screenState.value?.selectedPaymentMethods ?: emptyList()
        val cur = _screenState.value?.selectedPaymentMethods

        when (payment) {
            is SelectedPaymentUi.BalancePaymentUi -> {
                val old = cur!!.first {
                    it is SelectedPaymentUi.BalancePaymentUi
                }

                val max = countMaxSumForPayment(old)

                _screenState.value = _screenState.value?.copy(
                    selectedPaymentMethods = selectedPaymentMethods.update(
                        old,
                        (old as SelectedPaymentUi.BalancePaymentUi).copy(
                            sum = min(newSum, max)
                        )
                    )
                )
            }
            is SelectedPaymentUi.BonusPaymentUi -> {
                val old = cur!!.first {
                    it is SelectedPaymentUi.BonusPaymentUi
                }

                val max = countMaxSumForPayment(old)

                _screenState.value = _screenState.value?.copy(
                    selectedPaymentMethods = selectedPaymentMethods.update(
                        old,
                        (old as SelectedPaymentUi.BonusPaymentUi).copy(
                            sum = min(newSum, max)
                        )
                    )
                )
            }
            is SelectedPaymentUi.CardPaymentUi -> {
                val old = cur!!.first {
                    it is SelectedPaymentUi.CardPaymentUi
                }

                val max = countMaxSumForPayment(old)

                _screenState.value = _screenState.value?.copy(
                    selectedPaymentMethods = selectedPaymentMethods.update(
                        old,
                        (old as SelectedPaymentUi.CardPaymentUi).copy(
                            sum = min(newSum, max)
                        )
                    )
                )
            }
            is SelectedPaymentUi.CashPaymentUi -> {
                val old = cur!!.first {
                    it is SelectedPaymentUi.CashPaymentUi
                }

                val max = countMaxSumForPayment(old)

                _screenState.value = _screenState.value?.copy(
                    selectedPaymentMethods = selectedPaymentMethods.update(
                        old,
                        (old as SelectedPaymentUi.CashPaymentUi).copy(
                            sum = min(newSum, max)
                        )
                    )
                )
            }
            is SelectedPaymentUi.CertificatePaymentUi -> {
                val old = cur!!.first {
                    it is SelectedPaymentUi.CertificatePaymentUi
                }

                val max = countMaxSumForPayment(old)

                _screenState.value = _screenState.value?.copy(
                    selectedPaymentMethods = selectedPaymentMethods.update(
                        old,
                        (old as SelectedPaymentUi.CertificatePaymentUi).copy(
                            sum = min(newSum, max)
                        )
                    )
                )
            }
            is SelectedPaymentUi.QrCodePaymentUi -> {
                val old = cur!!.first {
                    it is SelectedPaymentUi.QrCodePaymentUi
                }

                // The QR entry keeps its status; only its sum changes.
                val max = countMaxSumForPayment(old)

                _screenState.value = _screenState.value?.copy(
                    selectedPaymentMethods = selectedPaymentMethods.update(
                        old,
                        (old as SelectedPaymentUi.QrCodePaymentUi).copy(
                            sum = min(newSum, max)
                        )
                    )
                )
            }
        }

        // Runs after the when, so paid reflects the new capped sum.
        updatePaidSum()
    }

    /**
     * Opens the editor for a selected entry. The limit passed to the edit dialogs is the unpaid
     * remainder plus this entry's own sum, which matches the cap onPaymentSumUpdate will apply;
     * for example, total 1000, paid 700 and cash 300 give 600. Each branch requires an entry of
     * that type in the state.
     */
    fun onOpenDialog(payment: SelectedPaymentUi) {
        when (payment) {
            is SelectedPaymentUi.BalancePaymentUi -> {
                view?.openEditBalanceSumDialog(
                    payment,
                    (_screenState.value?.totalSum ?: 0f) - (_screenState.value?.paid ?: 0f) +
                            _screenState.value!!.selectedPaymentMethods.filterIsInstance<SelectedPaymentUi.BalancePaymentUi>().first().sum
                )
            }
            is SelectedPaymentUi.BonusPaymentUi -> {
                // The bonuses dialog gets that same limit as debt and the current bonus sum as
                // paid.
                val bonusSum =
                    _screenState.value!!.selectedPaymentMethods.filterIsInstance<SelectedPaymentUi.BonusPaymentUi>().first().sum
                view?.openBonusesDialog(
                    _screenState.value?.paymentDate
                        ?: DateUtil.createDate(DateUtil.getNowMillis()),
                    saleId = sale?.id ?: 0,
                    clientId = _screenState.value?.client?.id ?: 0,
                    debt = (_screenState.value?.totalSum ?: 0f) - (_screenState.value?.paid ?: 0f) +
                            bonusSum,
                    paid = bonusSum
                )
            }
            is SelectedPaymentUi.CardPaymentUi -> {
                view?.openEditCardSumDialog(
                    payment,
                    (_screenState.value?.totalSum ?: 0f) - (_screenState.value?.paid ?: 0f) +
                            _screenState.value!!.selectedPaymentMethods.filterIsInstance<SelectedPaymentUi.CardPaymentUi>().first().sum
                )
            }
            is SelectedPaymentUi.CashPaymentUi -> {
                view?.openEditCashDialog(
                    payment,
                    (_screenState.value?.totalSum ?: 0f) - (_screenState.value?.paid ?: 0f) +
                            _screenState.value!!.selectedPaymentMethods.filterIsInstance<SelectedPaymentUi.CashPaymentUi>().first().sum
                )
            }
            is SelectedPaymentUi.CertificatePaymentUi -> {
                view?.openEditCardSumDialog(
                    payment,
                    (_screenState.value?.totalSum ?: 0f) - (_screenState.value?.paid ?: 0f) +
                            _screenState.value!!.selectedPaymentMethods.filterIsInstance<SelectedPaymentUi.CertificatePaymentUi>().first().sum
                )
            }
            is SelectedPaymentUi.QrCodePaymentUi -> {
                // The QR dialog gets the entry's current sum and status, its cap, and the full
                // list of selected entries.
                view?.openQrCodeDialog(
                    sum = payment.sum,
                    maxSum = countMaxSumForPayment(
                        payment
                    ),
                    qrCodeStatusUi = payment.status,
                    saleId = sale?.id ?: 0,
                    paymentId = _screenState.value?.paymentId ?: 0,
                    clientId = _screenState.value?.client?.id ?: 0,
                    date = _screenState.value?.paymentDate ?: "",
                    paymentMethodsList = _screenState.value?.selectedPaymentMethods ?: emptyList()
                )
            }
        }
    }

    /**
     * Updates the existing bonus entry when there is one and otherwise adds one. Either way the
     * sum is capped at what is unpaid.
     */
    fun onBonusesUpdate(bonusesSum: Float, bonusPaymentUi: SelectedPaymentUi.BonusPaymentUi) {
        val bonuses =
            _screenState.value?.selectedPaymentMethods?.filterIsInstance<SelectedPaymentUi.BonusPaymentUi>()
        if (!bonuses.isNullOrEmpty()) {
            onPaymentSumUpdate(bonusesSum, bonusPaymentUi)
        } else {
            addBonusPayment(bonusesSum)
        }
    }

    /**
     * When a certificate is already selected, only its sum changes, to the new certificate's
     * amount capped as usual; its title, number, id and description stay as they were. Otherwise a
     * new entry is added.
     */
    fun onCertificateUpdate(certificateInfo: CertificateInfoUi) {
        val certificates =
            _screenState.value?.selectedPaymentMethods?.filterIsInstance<SelectedPaymentUi.CertificatePaymentUi>()
        if (!certificates.isNullOrEmpty()) {
            onPaymentSumUpdate(certificateInfo.amount, certificateInfo.toSelectedPaymentUi())
        } else {
            addCertificatePayment(certificateInfo.toSelectedPaymentUi())
        }
    }

    fun onDateClick() {
        view?.openCalendarDialog(
            _screenState.value?.paymentDate ?: ""
        )
    }

    /**
     * Swaps the cash box on the selected cash entry, which must be present or first throws. Sums
     * and paid are untouched.
     */
    fun updateCashBox(cashBox: CashBoxUi) {
        _screenState.value?.let { state ->
            val selectedPaymentUi =
                state.selectedPaymentMethods.first {
                    it is SelectedPaymentUi.CashPaymentUi
                } as SelectedPaymentUi.CashPaymentUi
            _screenState.value = state.copy(
                selectedPaymentMethods =
                state.selectedPaymentMethods.update(
                    old = selectedPaymentUi,
                    new = selectedPaymentUi.copy(
                        cashBox = cashBox
                    )
                )
            )
        }
    }

    /**
     * Same as updateCashBox, for the card entry's payment account.
     */
    fun updatePaymentAccount(paymentAccount: CashBoxUi) {
        _screenState.value?.let { state ->
            val selectedPaymentUi =
                state.selectedPaymentMethods.first {
                    it is SelectedPaymentUi.CardPaymentUi
                } as SelectedPaymentUi.CardPaymentUi
            _screenState.value = state.copy(
                selectedPaymentMethods =
                state.selectedPaymentMethods.update(
                    old = selectedPaymentUi,
                    new = selectedPaymentUi.copy(
                        paymentAccount = paymentAccount
                    )
                )
            )
        }
    }

    /**
     * Nothing happens here; loading starts in readArguments.
     */
    override fun init() {

    }

    /**
     * Stores a new payment id and reloads. A nonzero id takes the edit path: cash boxes first,
     * then the saved payment and its QR status.
     */
    fun refreshData(paymentId: Long) {
        _screenState.value = _screenState.value?.copy(
            paymentId = paymentId
        )

        loadAllPaymentData(paymentId)
    }

    /**
     * Applies a pushed QR status only when both the sale id and the payment id match this screen
     * and a QR entry is selected; otherwise the push is ignored. statusText is stored as the
     * status message.
     */
    fun onUpdateStatusPushReceived(saleId: Long, paymentId: Long, statusCode: String, statusText: String) {
        val isThisSale = sale?.id == saleId
        // Elvis binds tighter than ==, so an unset state compares paymentId against 0L.
        val isThisPayment = paymentId == _screenState.value?.paymentId ?: 0L

        if (isThisSale && isThisPayment) {
            _screenState.value?.let { state ->
               val qrCodeUi =
                   state.selectedPaymentMethods.filterIsInstance<SelectedPaymentUi.QrCodePaymentUi>()
                    .firstOrNull()

                qrCodeUi?.let {
                    val qrCodePaymentUi = state.selectedPaymentMethods.first {
                        it is SelectedPaymentUi.QrCodePaymentUi
                    } as SelectedPaymentUi.QrCodePaymentUi

                    // "canceled" maps to Cancel, and unknown codes map to NoUrl.
                    val status = when (statusCode) {
                        "expired" -> QrCodeStatusCode.Expired
                        "no-url" -> QrCodeStatusCode.NoUrl
                        "canceled" -> QrCodeStatusCode.Cancel
                        "paid" -> QrCodeStatusCode.Paid
                        "waiting" -> QrCodeStatusCode.Wait
                        else -> QrCodeStatusCode.NoUrl
                    }

                    // Replaces only the QR entry's status; sums and paid stay as they were.
                    _screenState.value = state.copy(
                        selectedPaymentMethods = state.selectedPaymentMethods.update(qrCodePaymentUi, qrCodePaymentUi.copy(
                            status = QrCodeStatusUi(
                                code = status,
                                message = statusText
                            )
                        ))
                    )
                }
            }
        }
    }

    /**
     * The whole screen state. After any change to the selected methods, paid is recomputed as
     * their total. A fresh state has every method available and the current date.
     */
    data class PaymentSaleScreenState(
        val paymentId: Long = 0L,
        val totalSum: Float = 0f,
        val paid: Float = 0f,
        val client: SaleClientUi = SaleClientUi(
            id = 0,
            name = "",
            photo = null,
            phone = null,
            bonus = 0f,
            balance = 0f,
            level = 0
        ),
        val selectedPaymentMethods: List<SelectedPaymentUi> = emptyList(),
        val availablePaymentMethods: List<PaymentMethodUi> = ALL_PAYMENT_METHODS,
        val paymentDate: String = DateUtil.createDate(DateUtil.getNowMillis()),
        val paymentHistory: PaymentHistoryUi = PaymentHistoryUi()
    )

    /**
     * Creation and update records. Both are null by default, and this view model never sets them.
     */
    data class PaymentHistoryUi(
        val created: PaymentHistoryItemUi? = null,
        val updated: PaymentHistoryItemUi? = null
    )

    data class PaymentHistoryItemUi(
        val userId: Int,
        val dateTime: String,
        val username: String
    )
}
