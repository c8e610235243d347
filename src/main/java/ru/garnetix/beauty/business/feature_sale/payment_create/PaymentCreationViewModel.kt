/*
 * Runs a screen that creates or edits one payment for a sale, split over up to six methods: cash,
 * card, bonuses, certificate, client balance and QR code. readArguments resets a single
 * PaymentSaleScreenState, fills it from the bundle and starts loading. Loading first fetches the
 * client cash boxes, then for a saved payment fetches its methods and the QR status, and posts the
 * result into screenState. User actions add, resize or remove a selected method, moving its type
 * between the selected and available lists and summing the selected sums into paid. Saving,
 * deleting, moving to balance and refunding go to the server through safeApiCall and report back
 * through the view.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common._domain._payment.CreatePaymentUseCase
import ru.garnetix.beauty.business.common._domain._payment.DeletePaymentUseCase
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.compose.withdraw_bottomsheet.SelectableCashBox
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveRefundPaymentRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CashboxesAndArticlesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.PaymentSaveResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SalePaymentViewResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessDeleteData
import ru.garnetix.beauty.business.common.data.network.entity.response.qr.QRCodeStatusResponse
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.entity.CashFlow
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_sale.R
import ru.garnetix.beauty.business.feature_sale.payment_create.adapter.CashBoxUi
import ru.garnetix.beauty.business.feature_sale.payment_create.adapter.EMPTY_CASHBOX
import ru.garnetix.beauty.business.feature_sale.payment_create.adapter.SelectedPaymentUi
import ru.garnetix.beauty.business.feature_sale.payment_create.models.CertificateInfoUi
import ru.garnetix.beauty.business.feature_sale.payment_create.models.PaymentMethodUi
import ru.garnetix.beauty.business.feature_sale.payment_create.models.PaymentTypeUi
import ru.garnetix.beauty.business.feature_sale.payment_create.models.QrCodeStatusCode
import ru.garnetix.beauty.business.feature_sale.payment_create.models.QrCodeStatusUi
import ru.garnetix.beauty.business.feature_sale.payment_create.models.toCashBoxUi
import ru.garnetix.beauty.business.feature_sale.payment_create.models.toPaymentMethodNM
import ru.garnetix.beauty.business.feature_sale.payment_create.models.toQrStatusUi
import ru.garnetix.beauty.business.feature_sale.payment_create.models.toSelectedPaymentUi
import ru.garnetix.beauty.business.feature_sale.payment_list.SalePaymentInfoUi
import ru.garnetix.beauty.business.feature_sale.payment_list.SalePaymentType
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SaleClientUi
import ru.garnetix.beauty.business.feature_sale.sale.mappers.SaleUi

/**
 * Every UI call goes through the nullable view from BaseViewModel, so it is skipped when no view
 * is attached. Each server call runs through safeApiCall, with onSuccess or onError handling the
 * result; most success handlers wrap their work in runOnUi.
 */
class PaymentCreationViewModel : BaseViewModel<PaymentSaleView>() {

    /**
     * articleId, articleName and articleSum stay 0, empty and 0 until onMakeRefundClick fills them
     * from the refund response. onDoneWithdrawClick sends whatever they hold, so the refund call
     * must finish first.
     */
    private var articleId = 0L
    var articleSum: Float = 0F
    /**
     * Set in readArguments, and an empty SaleUi when the bundle has none. Only its id is read: it
     * is the sale id for saving, dialogs, the refund request and push matching, with 0 when it is
     * null.
     */
    private var sale: SaleUi? = null
    /**
     * Both use cases are built on the repository that BaseViewModel provides, so they share its
     * network layer with the direct repository calls below.
     */
    private val createPaymentUseCase = CreatePaymentUseCase(repository)
    private val deletePaymentUseCase = DeletePaymentUseCase(repository)

    private val _client = MutableLiveData<List<SaleClientUi>>()
    val client: LiveData<List<SaleClientUi>>
        get() = _client

    private val _selectedPaymentList = MutableLiveData<List<SelectedPaymentUi>>()
    val selectedPaymentList: LiveData<List<SelectedPaymentUi>>
        get() = _selectedPaymentList

    /**
     * Starts with a default state, so value is non-null from construction. Each later change
     * replaces it with a copy instead of mutating it.
     */
    private val _screenState = MutableLiveData(PaymentSaleScreenState())
    val screenState: LiveData<PaymentSaleScreenState>
        get() = _screenState

    private var articleName = ""

    /**
     * loadCashFlow fills this list with the boxes of type 1 and paymentAccountList with the boxes
     * of type 2. Each list holds EMPTY_CASHBOX when no box of its type comes back, so after a
     * successful load firstOrNull on either returns an entry. Before the load, both lists are
     * empty.
     */
    var cashBoxList: List<CashBoxUi> = emptyList()
    private var paymentAccountList: List<CashBoxUi> = emptyList()


    /**
     * The one snapshot the screen observes. paid is kept equal to the sum of the
     * selectedPaymentMethods sums by updatePaidSum and updateQrStatusAndSetMethods.
     * availablePaymentMethods starts as all six methods, and the date is formatted by
     * DateUtil.createDate from the current time.
     */
    data class PaymentSaleScreenState(
        val paymentId: Long = 0L,
        val totalSum: Float = 0f,
        val paid: Float = 0f,
        val client: SaleClientUi = SaleClientUi(0, "", null, null, 0f, 0f, 0),
        val selectedPaymentMethods: List<SelectedPaymentUi> = listOf(),
        val availablePaymentMethods: List<PaymentMethodUi> = ALL_PAYMENT_METHODS,
        val paymentDate: String = DateUtil.createDate(DateUtil.getNowMillis()),
        val paymentHistory: PaymentHistoryUi = PaymentHistoryUi()
    )

    data class PaymentHistoryUi(
        val created: PaymentHistoryItemUi? = null,
        val updated: PaymentHistoryItemUi? = null
    )

    data class PaymentHistoryItemUi(
        val userId: Int,
        val dateTime: String,
        val username: String
    )

    /**
     * The list order matters: each id equals its position, 0 to 5. onPaymentDelete indexes this
     * list by position, and addAvailableMethod sorts by id, so reordering or renumbering would
     * restore the wrong method. Titles are resolved once, through App.getStr, when the companion
     * is first used.
     */
    companion object {
        val ALL_PAYMENT_METHODS = listOf(
            PaymentMethodUi(
                id = 0,
                title = App.getStr(R.string.cash),
                iconResId = R.drawable.ic_payment_cash,
                type = PaymentTypeUi.CashPaymentUi
            ),
            PaymentMethodUi(
                id = 1,
                title = App.getStr(R.string.payment_card),
                iconResId = R.drawable.ic_payment_card,
                type = PaymentTypeUi.CardPaymentUi
            ),
            PaymentMethodUi(
                id = 2,
                title = App.getStr(R.string.bonuses_title),
                iconResId = R.drawable.ic_payment_bonuses,
                type = PaymentTypeUi.BonusPaymentUi
            ),
            PaymentMethodUi(
                id = 3,
                title = App.getStr(R.string.certificate),
                iconResId = R.drawable.ic_payment_certificate,
                type = PaymentTypeUi.CertificatePaymentUi
            ),
            PaymentMethodUi(
                id = 4,
                title = App.getStr(R.string.client_balance),
                iconResId = R.drawable.ic_payment_balance,
                type = PaymentTypeUi.BalancePaymentUi
            ),
            PaymentMethodUi(
                id = 5,
                title = App.getStr(R.string.qr_code),
                iconResId = R.drawable.ic_qr_code_payment,
                type = PaymentTypeUi.QrCodePaymentUi
            )
        )
    }

    /**
     * Nothing loads here, because loading needs the bundle that readArguments receives.
     */
    override fun init() {}

    /**
     * Entry point for the screen. It must run before any other call, because it sets the sale,
     * client, totals and payment id that all later methods read.
     */
    fun readArguments(args: Bundle) {
        // The reset comes first so that a reused view model drops the methods, date and history of
        // an earlier payment before the new values are copied in.
        _screenState.value = PaymentSaleScreenState()

        // A missing client becomes a zero client. Its balance and bonus of 0f then make
        // loadCashFlow hide the balance and bonus methods.
        val client =
            Extensions.getParcelableExtra(args, "client", SaleClientUi::class.java)
                ?: SaleClientUi(0, "", null, null, 0f, 0f, 0)

        // A missing PAYMENT_INFO gives id 0 with today's date, which loadAllPaymentData treats as
        // a new payment.
        val paymentInfo =
            Extensions.getParcelableExtra(
                args,
                "PAYMENT_INFO",
                SalePaymentInfoUi::class.java
            ) ?: SalePaymentInfoUi(0L, 0f, DateUtil.createDate(DateUtil.getNowMillis()), SalePaymentType.PAYMENT)

        sale =
            Extensions.getParcelableExtra(args, "SALE", SaleUi::class.java)
                ?: SaleUi()

        // Bundle.getFloat returns 0f for an absent key, so a missing TOTAL_PAY or PAID gives a
        // zero total or a zero paid sum.
        val totalPay = args.getFloat("TOTAL_PAY")
        val paid = args.getFloat("PAID")

        // For a saved payment, paid is only provisional here. updateQrStatusAndSetMethods later
        // replaces it with the sum of the loaded methods.
        _screenState.value = _screenState.value?.copy(
            paymentId = paymentInfo.id,
            totalSum = totalPay,
            paid = paid,
            client = client,
            paymentDate = paymentInfo.date
        )
        loadAllPaymentData(paymentInfo.id)
    }

    /**
     * For a saved payment, the cash boxes must load before the payment, because loadPayment
     * matches the saved box and account names against cashBoxList and paymentAccountList. The
     * payment is therefore loaded from loadCashFlow's success callback rather than in parallel.
     */
    private fun loadAllPaymentData(paymentId: Long) {
        if (paymentId != 0L) {
            loadCashFlow { loadPayment(paymentId) }
        } else {
            loadCashFlow()
        }
    }

    /**
     * The callback, when given, replaces the default available-methods update, so the caller
     * becomes responsible for posting a state.
     */
    private fun loadCashFlow(onSuccesAction: (() -> Unit)? = null) {
        // Requests the cash boxes with type "debt" and owner "clients", the same query for new and
        // saved payments.
        safeApiCall(
            call = { repository.apiGetCashBoxes(type = "debt", owner = "clients") },
            onSuccess = { cashboxesAndArticlesResponse ->
                if (!cashboxesAndArticlesResponse.isError) {
                    val cashboxes =
                        (cashboxesAndArticlesResponse.data as CashboxesAndArticlesResponse.CashBoxesData).cashBoxes
                    // A single response feeds both lists, split by the box type field. The
                    // fallback keeps each list non-empty, as described at the field.
                    cashBoxList = cashboxes.filter { it.type == 1 }
                        .map { it.toCashBoxUi() }
                        .ifEmpty { listOf(EMPTY_CASHBOX) }
                    paymentAccountList = cashboxes.filter { it.type == 2 }
                        .map { it.toCashBoxUi() }
                        .ifEmpty { listOf(EMPTY_CASHBOX) }
                    if (onSuccesAction != null) {
                        onSuccesAction()
                    } else {
                        var availablePaymentMethods =
                            ALL_PAYMENT_METHODS.toMutableList()
                        // Balance and bonus are hidden only when the client's value is exactly 0f.
                        // For example, a balance of 0.01 keeps the balance method offered.
                        if (_screenState.value?.client?.balance == 0f) {
                            availablePaymentMethods =
                                availablePaymentMethods.filter { it.type != PaymentTypeUi.BalancePaymentUi }
                                    .toMutableList()
                        }
                        if (_screenState.value?.client?.bonus == 0f) {
                            availablePaymentMethods =
                                availablePaymentMethods.filter { it.type != PaymentTypeUi.BonusPaymentUi }
                                    .toMutableList()
                        }
                        // postValue applies the state later on the main thread, so a
                        // _screenState.value read right after this still returns the old state.
                        _screenState.postValue(
                            _screenState.value?.copy(
                                availablePaymentMethods = availablePaymentMethods
                            )
                        )
                    }
                }
            },
            onError = { onError(it) }
        )
    }

    /**
     * Rebuilds the selected list from the saved payment. Each method present in the response
     * becomes a selected entry and is removed from the available list, so the two lists together
     * still cover each type once.
     */
    private fun loadPayment(paymentId: Long) {
        safeApiCall(
            call = { loadPaymentView(paymentId) },
            onSuccess = { salePaymentResponse ->
                runOnUi {
                    val payments =
                        (salePaymentResponse.data as SalePaymentViewResponse.Payment).payments
                    // The response has one slot per method type, in the same order as
                    // ALL_PAYMENT_METHODS. A slot is null when that method was not used and is
                    // then skipped.
                    val listOfPayments = listOf(
                        payments.cash, payments.card, payments.bonus,
                        payments.certificate, payments.balance, payments.qrCode
                    )
                    var availablePaymentMethods = ALL_PAYMENT_METHODS.toMutableList()
                    val selectedPaymentMethods: MutableList<SelectedPaymentUi> = mutableListOf()

                    listOfPayments.forEach { payment ->
                        when (payment) {
                            is SalePaymentViewResponse.ApiPaymentMethod.CardPaymentMethod -> {
                                // A missing sum becomes 0F, so a saved method without a sum still
                                // appears, with zero.
                                val sum = payment.sum ?: 0F
                                // The saved account is matched by name. If no loaded account has
                                // that name, the first one is chosen, as for a new card payment.
                                val paymentAccount =
                                    paymentAccountList.firstOrNull { it.name == payments.card?.name }
                                        ?: paymentAccountList.firstOrNull() ?: EMPTY_CASHBOX
                                val cardPayment = SelectedPaymentUi.CardPaymentUi(
                                    sum = sum,
                                    paymentAccountList = paymentAccountList,
                                    selectedPaymentAccount = paymentAccount
                                )
                                selectedPaymentMethods.add(cardPayment)
                                availablePaymentMethods = availablePaymentMethods.filter {
                                    it.type != PaymentTypeUi.CardPaymentUi
                                }.toMutableList()
                            }

                            is SalePaymentViewResponse.ApiPaymentMethod.CashPaymentMethod -> {
                                val sum = payment.sum ?: 0F
                                // Same name match as for card, with the same fallback.
                                val cashBox = cashBoxList.firstOrNull { it.name == payments.cash?.name }
                                    ?: cashBoxList.firstOrNull() ?: EMPTY_CASHBOX
                                val cashPayment = SelectedPaymentUi.CashPaymentUi(
                                    sum = sum,
                                    cashBoxList = cashBoxList,
                                    selectedCashBox = cashBox
                                )
                                selectedPaymentMethods.add(cashPayment)
                                availablePaymentMethods = availablePaymentMethods.filter {
                                    it.type != PaymentTypeUi.CashPaymentUi
                                }.toMutableList()
                            }

                            is SalePaymentViewResponse.ApiPaymentMethod.BonusPaymentMethod -> {
                                val sum = payment.sum ?: 0F
                                // The bonus cap comes from the client passed in the bundle, not
                                // from the saved payment. If the client is missing, the cap is 0.
                                val maxSum = _screenState.value?.client?.bonus ?: 0f
                                val bonusPayment = SelectedPaymentUi.BonusPaymentUi(
                                    sum = sum,
                                    maxPayByBonuses = maxSum
                                )
                                selectedPaymentMethods.add(bonusPayment)
                                availablePaymentMethods = availablePaymentMethods.filter {
                                    it.type != PaymentTypeUi.BonusPaymentUi
                                }.toMutableList()
                            }

                            is SalePaymentViewResponse.ApiPaymentMethod.CertificatePaymentMethod -> {
                                val sum = payment.sum ?: 0F
                                // The stored certificate number is masked by getUINumber before
                                // display, and the remaining amount becomes the description text.
                                val certificatePayment = SelectedPaymentUi.CertificatePaymentUi(
                                    sum = sum,
                                    title = payment.name,
                                    number = getUINumber(payment.number),
                                    description = payment.amountLeft.toString(),
                                    id = payment.id.toString()
                                )
                                selectedPaymentMethods.add(certificatePayment)
                                availablePaymentMethods = availablePaymentMethods.filter {
                                    it.type != PaymentTypeUi.CertificatePaymentUi
                                }.toMutableList()
                            }

                            is SalePaymentViewResponse.ApiPaymentMethod.BalancePaymentMethod -> {
                                val sum = payment.sum ?: 0F
                                val maxSum = _screenState.value?.client?.balance ?: 0f
                                val balancePayment = SelectedPaymentUi.BalancePaymentUi(
                                    sum = sum,
                                    maxPayByBalance = maxSum
                                )
                                selectedPaymentMethods.add(balancePayment)
                                availablePaymentMethods = availablePaymentMethods.filter {
                                    it.type != PaymentTypeUi.BalancePaymentUi
                                }.toMutableList()
                            }

                            is SalePaymentViewResponse.ApiPaymentMethod.QrCodePaymentMethod -> {
                                val sum = payment.sum ?: 0F
                                // The status starts as the default QrCodeStatusUi.
                                // updateQrStatusAndSetMethods replaces it with the server status
                                // after the next call.
                                val status = QrCodeStatusUi()
                                val qrCodePayment = SelectedPaymentUi.QrCodePaymentUi(
                                    sum = sum,
                                    status = status
                                )
                                selectedPaymentMethods.add(qrCodePayment)
                                availablePaymentMethods = availablePaymentMethods.filter {
                                    it.type != PaymentTypeUi.QrCodePaymentUi
                                }.toMutableList()
                            }

                            // A null slot means the method was not part of this payment.
                            null -> {}
                        }
                    }

                    // This repeats loadCashFlow's zero-balance and zero-bonus rule, because the
                    // callback path skipped it. Here it only affects methods that are still
                    // available, not ones already selected.
                    if (_screenState.value?.client?.balance == 0f) {
                        availablePaymentMethods =
                            availablePaymentMethods.filter { it.type != PaymentTypeUi.BalancePaymentUi }
                                .toMutableList()
                    }
                    if (_screenState.value?.client?.bonus == 0f) {
                        availablePaymentMethods =
                            availablePaymentMethods.filter { it.type != PaymentTypeUi.BonusPaymentUi }
                                .toMutableList()
                    }

                    // The lists are not posted here. They are posted only after the QR status call
                    // succeeds, so the screen shows the saved methods only after two further
                    // responses.
                    updateQrStatusAndSetMethods(
                        selectedMethods = selectedPaymentMethods,
                        availableMethods = availablePaymentMethods,
                        paymentId = paymentId
                    )

                    // The progress dialog is hidden and the content shown before the QR status
                    // response arrives.
                    view?.hideProgressDialog()
                    view?.showContent()
                }
            },
            onError = { onGlobalError(it) }
        )
    }

    /**
     * Fetches the QR status for the payment, puts it into the QR entry if one is selected, and
     * posts the finished lists. It also sets paid to the sum of the selected sums, which replaces
     * the PAID value taken from the bundle.
     */
    private fun updateQrStatusAndSetMethods(
        selectedMethods: MutableList<SelectedPaymentUi>,
        availableMethods: MutableList<PaymentMethodUi>,
        paymentId: Long
    ) {
        safeApiCall(
            call = { repository.getQRCodeStatus(paymentId) },
            onSuccess = { qrCodeStatusResponse ->
                runOnUi {
                    val qrCodePaymentUi =
                        selectedMethods.filterIsInstance<SelectedPaymentUi.QrCodePaymentUi>()
                            .firstOrNull()
                    // Without a QR entry, the status response is ignored and the lists are posted
                    // as they are.
                    if (qrCodePaymentUi != null) {
                        val statusData =
                            (qrCodeStatusResponse.data as QRCodeStatusResponse.QRCodeStatusData).status
                        // A null status in the response gives the default QrCodeStatusUi.
                        val status = statusData?.toQrStatusUi() ?: QrCodeStatusUi()
                        val newQrCodePaymentUi = qrCodePaymentUi.copy(
                            status = status
                        )
                        val newSelectedMethods = selectedMethods.update(qrCodePaymentUi, newQrCodePaymentUi)
                        // For example, cash 300, card 400 and QR 300 give paid 1000, whatever
                        // TOTAL_PAY is.
                        _screenState.postValue(
                            _screenState.value?.copy(
                                paid = newSelectedMethods.filterNotNull().map { it.sum }.sum(),
                                selectedPaymentMethods = newSelectedMethods,
                                availablePaymentMethods = availableMethods
                            )
                        )
                    } else {
                        _screenState.postValue(
                            _screenState.value?.copy(
                                paid = selectedMethods.map { it.sum }.sum(),
                                selectedPaymentMethods = selectedMethods,
                                availablePaymentMethods = availableMethods
                            )
                        )
                    }
                }
            },
            onError = { onError(it) }
        )
    }

    // Masks the first four digits of the certificate number with '*'
    private fun getUINumber(number: String): String {
        // The pattern matches from the start up to and including the fourth digit, non-digits
        // included, and only the digits in that stretch become '*'. For example, "AB12 3456 78"
        // gives "№ AB** **56 78". A number with fewer than four digits does not match and is shown
        // unchanged after the prefix.
        val lastFour = Regex("^(?:\\D*\\d){4}").replace(number) { match ->
            Regex("\\d").replace(match.value, "*")
        }
        return "№ $lastFour"
    }

    /**
     * The flag is true only when the paid sum exceeds the total. For example, total 1000 and paid
     * 1200 pass true, while paid 1000 passes false. The fragment uses the flag to choose what its
     * bottom sheet offers.
     */
    fun onDeletePaymentClick() {
        (view as? PaymentCreationFragment)?.showRefundOrDistributeBottomSheet(
            (_screenState.value?.totalSum ?: 0f) < (_screenState.value?.paid ?: 0f)
        )
    }

    /**
     * Deletes the payment outright. onAddToBalanceClick and onMakeRefundClick call the same use
     * case with isBalance or isRefund set.
     */
    fun onDeletePayment() {
        view?.showProgressDialog()
        // A new, unsaved payment has id 0, and that 0 is what is sent.
        val paymentId = (_screenState.value?.paymentId) ?: 0L
        safeApiCall(
            call = { deletePaymentUseCase(paymentId) },
            onSuccess = {
                runOnUi {
                    // The view is told only when the server reports isDeleted as true. A false or
                    // null result just hides the progress dialog.
                    if ((it.data as SuccessDeleteData).isDeleted == true) {
                        view?.onSuccessDeletePayment(paymentId)
                    }

                    view?.hideProgressDialog()
                }
            },
            onError = { onError(it) }
        )

    }

    /**
     * The same as onDeletePayment except for isBalance = true, and it reports success the same
     * way.
     */
    fun onAddToBalanceClick() {
        view?.showProgressDialog()
        val paymentId = (_screenState.value?.paymentId) ?: 0L
        safeApiCall(
            call = { deletePaymentUseCase(paymentId, isBalance = true) },
            onSuccess = {
                runOnUi {
                    if ((it.data as SuccessDeleteData).isDeleted == true) {
                        view?.onSuccessDeletePayment(paymentId)
                    }

                    view?.hideProgressDialog()
                }
            },
            onError = { onError(it) }
        )
    }

    /**
     * This step does not finish the refund. It stores the article returned by the server and opens
     * the withdraw sheet, and onDoneWithdrawClick sends the refund once the user picks a cash box
     * and a date.
     */
    fun onMakeRefundClick() {
        val paymentId = (_screenState.value?.paymentId) ?: 0L
        safeApiCall(
            call = {
                deletePaymentUseCase(paymentId, isRefund = true)
            },
            onSuccess = {
                runOnUi {
                    // Null fields fall back to 0, empty and 0F, and those fallbacks are sent as
                    // they stand in onDoneWithdrawClick.
                    articleId = (it.data as SuccessDeleteData).articleId ?: 0L
                    articleName = (it.data as SuccessDeleteData).articleName ?: ""
                    articleSum = (it.data as SuccessDeleteData).price ?: 0F

                    view?.hideProgressDialog()

                    (view as? PaymentCreationFragment)?.showWithdrawSheet()
                }
            },
            onError = { onError(it) }
        )
    }

    /**
     * Sends one refund operation for the sale and client, with payerType "clients". It holds a
     * single article line built from the fields stored by onMakeRefundClick; its sum goes as a
     * string, for example 1500.0F becomes "1500.0". Only the id of the chosen cash box is filled
     * in.
     */
    fun onDoneWithdrawClick(selectableCashBox: SelectableCashBox, dateMillis: Long) {
        safeApiCall(
            call = {
                Repository.getInstance().apiSaveRefundPaymentOperation(
                    SaveRefundPaymentRequest(
                        saleId = (sale?.id ?: 0).toInt(),
                        payerId = (_screenState.value?.client?.id ?: 0),
                        payerType = "clients",
                        date = DateUtil.createDate(dateMillis),
                        cashBox = CashBox(
                            id = selectableCashBox.id,
                        ),
                        articles = arrayListOf(
                            CashFlow(
                                id = articleId.toInt(),
                                sum = articleSum.toString(),
                                name = articleName
                            )
                        )
                    )
                )
            },
            onSuccess = {
                hideProgressDialog()
                view?.onSuccessDeletePayment(screenState.value?.paymentId ?: 0L)
            },
            onError = { onError(it) }
        )
    }

    /**
     * Sends the whole selected list for the sale in one call. paymentId is passed as it stands, so
     * a new payment goes with 0. Each selected method is converted by toPaymentMethodNM.
     */
    fun savePayment() {
        showProgressDialog()

        safeApiCall(
            call = {
                createPaymentUseCase(
                    saleId = sale?.id ?: 0L,
                    paymentId = _screenState.value?.paymentId,
                    clientId = _screenState.value?.client?.id ?: 0,
                    dateRaw = _screenState.value?.paymentDate ?: "",
                    paymentMethods = _screenState.value?.selectedPaymentMethods?.map { it.toPaymentMethodNM() }
                        ?: listOf()
                )
            },
            onSuccess = { paymentSaveResponse ->
                runOnUi {
                    // The view is notified only when success is true and a saleId came back.
                    // Otherwise the handler does nothing.
                    if ((paymentSaveResponse.data as PaymentSaveResponse.PaymentData).success) {
                        (paymentSaveResponse.data as PaymentSaveResponse.PaymentData).saleId?.let {
                            view?.onSuccessSave(
                                it
                            )
                        }
                    }
                }
            },
            onError = { onError(it) }
        )
    }

    /**
     * Cash, card and balance are added at once with a computed sum. Bonus, certificate and QR open
     * a dialog first, and their results come back through onBonusesUpdate, onCertificateUpdate or
     * refreshData.
     */
    fun onPaymentClick(payment: PaymentMethodUi) {
        when (payment.type) {
            PaymentTypeUi.BalancePaymentUi -> {
                addBalancePayment()
            }

            // The dialog gets the unpaid rest as its limit and 0 as its current value. For
            // example, total 1000 and paid 400 pass 600 and 0.
            PaymentTypeUi.BonusPaymentUi -> {
                view?.openBonusesDialog(
                    _screenState.value?.paymentDate ?: DateUtil.createDate(DateUtil.getNowMillis()),
                    sale?.id ?: 0L,
                    _screenState.value?.client?.id ?: 0,
                    (_screenState.value?.totalSum ?: 0f) - (_screenState.value?.paid ?: 0f), 0f
                )
            }

            PaymentTypeUi.CardPaymentUi -> {
                addCardPayment()
            }

            PaymentTypeUi.CashPaymentUi -> {
                addCashPayment()
            }

            PaymentTypeUi.CertificatePaymentUi -> {
                view?.openCertificateDialog(saleId = sale?.id ?: 0L)
            }

            // For a new QR payment, both the sum and the limit are the unpaid rest, and the status
            // is NoUrl with empty text. The current selected list goes with it.
            PaymentTypeUi.QrCodePaymentUi -> {
                view?.openQrCodeDialog(
                    ((_screenState.value?.totalSum
                        ?: 0f) - (_screenState.value?.paid ?: 0f)),
                    ((_screenState.value?.totalSum
                        ?: 0f) - (_screenState.value?.paid ?: 0f)),
                    QrCodeStatusUi(QrCodeStatusCode.NoUrl, ""),
                    sale?.id ?: 0L,
                    _screenState.value?.paymentId ?: 0L,
                    _screenState.value?.client?.id ?: 0,
                    _screenState.value?.paymentDate ?: "",
                    (_screenState.value?.selectedPaymentMethods ?: listOf())
                )
            }
        }
    }

    /**
     * The new cash entry takes the whole unpaid rest and the first cash box. For example, total
     * 1000 with a card entry of 400 adds cash of 600. The cash type then leaves the available
     * list.
     */
    private fun addCashPayment() {
        val selectedCashPayment = _screenState.value?.selectedPaymentMethods
            ?.filterIsInstance<SelectedPaymentUi.CashPaymentUi>()?.firstOrNull()
        // The existing cash entry is normally null here, since the cash type is no longer
        // available once it is selected, so the result is the plain unpaid rest.
        val paymentMaxSum = countMaxSumForPayment(selectedCashPayment)
        val currentPaymentMethods = _screenState.value?.selectedPaymentMethods ?: listOf()

        _screenState.value = _screenState.value?.copy(
            selectedPaymentMethods = currentPaymentMethods + SelectedPaymentUi.CashPaymentUi(
                sum = paymentMaxSum,
                cashBoxList = cashBoxList,
                selectedCashBox = cashBoxList.firstOrNull() ?: EMPTY_CASHBOX
            ),
            availablePaymentMethods = _screenState.value?.availablePaymentMethods?.filter {
                it.type != PaymentTypeUi.CashPaymentUi
            } ?: listOf()
        )

        updatePaidSum()
    }

    /**
     * Works like addCashPayment, but with the payment account list and its first entry.
     */
    private fun addCardPayment() {
        val selectedCardPayment = _screenState.value?.selectedPaymentMethods
            ?.filterIsInstance<SelectedPaymentUi.CardPaymentUi>()?.firstOrNull()
        val paymentMaxSum = countMaxSumForPayment(selectedCardPayment)
        val currentPaymentMethods = _screenState.value?.selectedPaymentMethods ?: listOf()

        _screenState.value = _screenState.value?.copy(
            selectedPaymentMethods = currentPaymentMethods + SelectedPaymentUi.CardPaymentUi(
                sum = paymentMaxSum,
                paymentAccountList = paymentAccountList,
                selectedPaymentAccount = paymentAccountList.firstOrNull() ?: EMPTY_CASHBOX
            ),
            availablePaymentMethods = _screenState.value?.availablePaymentMethods?.filter {
                it.type != PaymentTypeUi.CardPaymentUi
            } ?: listOf()
        )

        updatePaidSum()
    }

    /**
     * The sum is the smaller of the unpaid rest and the bonus amount. For example, a rest of 700
     * with 250 bonuses gives a sum of 250 and a cap of 250.
     */
    private fun addBonusPayment(bonusesSum: Float?) {
        val bonusFirstMethod = _screenState.value?.selectedPaymentMethods
            ?.filterIsInstance<SelectedPaymentUi.BonusPaymentUi>()
            ?.firstOrNull()
        val paymentMaxSum = countMaxSumForPayment(bonusFirstMethod)
        val currentPaymentMethods = _screenState.value?.selectedPaymentMethods ?: listOf()
        // The amount from the dialog takes precedence. Only a null amount falls back to the
        // client's bonus from the bundle.
        val bonGlobal = bonusesSum ?: (_screenState.value?.client?.bonus?: 0f)

        _screenState.value = _screenState.value?.copy(
            selectedPaymentMethods = currentPaymentMethods + SelectedPaymentUi.BonusPaymentUi(
                sum = minOf(paymentMaxSum, bonGlobal),
                maxPayByBonuses = bonGlobal
            ),
            availablePaymentMethods = _screenState.value?.availablePaymentMethods?.filter {
                it.type != PaymentTypeUi.BonusPaymentUi
            } ?: listOf()
        )

        updatePaidSum()
    }

    /**
     * The sum is the smaller of the unpaid rest and the certificate's own sum. The number is
     * masked again on the way in by getUINumber.
     */
    private fun addCertificatePayment(certificatePayment: SelectedPaymentUi.CertificatePaymentUi) {
        val selectedCertificatePayment = _screenState.value?.selectedPaymentMethods
            ?.filterIsInstance<SelectedPaymentUi.CertificatePaymentUi>()?.firstOrNull()
        val paymentMaxSum = countMaxSumForPayment(selectedCertificatePayment)
        val currentPaymentMethods = _screenState.value?.selectedPaymentMethods ?: listOf()

        _screenState.value = _screenState.value?.copy(
            selectedPaymentMethods = currentPaymentMethods + SelectedPaymentUi.CertificatePaymentUi(
                sum = minOf(paymentMaxSum, certificatePayment.sum),
                title = certificatePayment.title,
                number = getUINumber(certificatePayment.number),
                description = certificatePayment.description,
                id = certificatePayment.id
            ),
            availablePaymentMethods = _screenState.value?.availablePaymentMethods?.filter {
                it.type != PaymentTypeUi.CertificatePaymentUi
            } ?: listOf()
        )

        updatePaidSum()
    }

    /**
     * The sum is capped by the client's balance from the bundle. For example, a rest of 700 with a
     * balance of 200 gives 200; with a balance of 0, the entry is added with a sum of 0.
     */
    private fun addBalancePayment() {
        val selectedBalancePayment = _screenState.value?.selectedPaymentMethods
            ?.filterIsInstance<SelectedPaymentUi.BalancePaymentUi>()?.firstOrNull()
        val paymentMaxSum = countMaxSumForPayment(selectedBalancePayment)
        val currentPaymentMethods = _screenState.value?.selectedPaymentMethods ?: listOf()
        val balance = _screenState.value?.client?.balance ?: 0f

        _screenState.value = _screenState.value?.copy(
            selectedPaymentMethods = currentPaymentMethods + SelectedPaymentUi.BalancePaymentUi(
                sum = minOf(paymentMaxSum, balance),
                maxPayByBalance = balance
            ),
            availablePaymentMethods = _screenState.value?.availablePaymentMethods?.filter {
                it.type != PaymentTypeUi.BalancePaymentUi
            } ?: listOf()
        )

        updatePaidSum()
    }

    /**
     * Returns the most this payment may hold: the total minus what the other selected methods
     * already cover. For example, total 1000 with cash 300 and card 400 gives cash at most 600,
     * card at most 700, and a new method 300. The result can be negative when paid already exceeds
     * the total.
     */
    private fun countMaxSumForPayment(selectedPayment: SelectedPaymentUi?): Float {
        val totalSum = _screenState.value?.totalSum ?: 0f
        val selectedPaymentSum = _screenState.value?.paid ?: 0f
        // With nothing paid, the whole total is free, whatever payment is passed.
        return if (selectedPaymentSum == 0f) {
            totalSum
        } else {
            totalSum - (selectedPaymentSum - (selectedPayment?.sum ?: 0f))
        }
    }

    /**
     * Recomputes paid from scratch as the sum of all selected sums. Every add, delete and sum
     * change calls this last, so paid tracks the list.
     */
    private fun updatePaidSum() {
        val paid =
            _screenState.value?.selectedPaymentMethods?.map { it.sum }?.sum() ?: 0f

        _screenState.value = _screenState.value?.copy(paid = paid)
    }

    fun updateDate(dateInMillis: Long) {
        _screenState.value = _screenState.value?.copy(
            paymentDate = DateUtil.createDate(dateInMillis)
        )
    }

    /**
     * Removes every selected entry of the same class as payment, recomputes paid, and puts that
     * method type back in the available list in id order.
     */
    fun onPaymentDelete(payment: SelectedPaymentUi) {
        val currentPaymentMethods = _screenState.value?.selectedPaymentMethods ?: listOf()

        // The index is the method's position in ALL_PAYMENT_METHODS, which equals its id.
        val index = when (payment) {
            is SelectedPaymentUi.BalancePaymentUi -> 4
            is SelectedPaymentUi.BonusPaymentUi -> 2
            is SelectedPaymentUi.CardPaymentUi -> 1
            is SelectedPaymentUi.CashPaymentUi -> 0
            is SelectedPaymentUi.CertificatePaymentUi -> 3
            is SelectedPaymentUi.QrCodePaymentUi -> 5
        }

        // Entries are matched by class, not equality, so an entry with a stale sum or status is
        // still removed.
        val newSelectedPaymentMethods =
            currentPaymentMethods.filter { it::class != payment::class }

        _screenState.value =
            _screenState.value?.copy(selectedPaymentMethods = newSelectedPaymentMethods)

        updatePaidSum()
        // The type is restored whatever the client's balance or bonus is, because this path does
        // not re-check them.
        addAvailableMethod(ALL_PAYMENT_METHODS[index])
    }

    /**
     * Appends the method and sorts by id, so the screen keeps the order of ALL_PAYMENT_METHODS.
     * For example, ids [0, 3] plus 1 become [0, 1, 3].
     */
    private fun addAvailableMethod(paymentMethodUi: PaymentMethodUi) {
        val availableMethods = _screenState.value?.availablePaymentMethods ?: listOf()
        _screenState.value = _screenState.value?.copy(
            availablePaymentMethods = (availableMethods + paymentMethodUi).sortedBy { it.id })
    }

    /**
     * Sets a selected entry's sum, capped at what the other entries leave free. The entry is
     * looked up in the state by type, not taken from payment, so payment only chooses the branch.
     * An entry of that type must already be selected, because first() throws when there is none.
     */
    fun onPaymentSumUpdate(newSum: Float, payment: SelectedPaymentUi) {
        val currentPaymentMethods = _screenState.value?.selectedPaymentMethods ?: listOf()

        when (payment) {
            is SelectedPaymentUi.BalancePaymentUi -> {
                val balancePayment =
                    currentPaymentMethods.filterIsInstance<SelectedPaymentUi.BalancePaymentUi>()
                        .first()
                // For example, total 1000 with balance 300 and cash 400 selected: asking for 900
                // on balance caps it at 600, and paid becomes 1000.
                val balanceMaxSum = countMaxSumForPayment(balancePayment)
                val selectedBalPayments = currentPaymentMethods.update(
                    old = balancePayment,
                    new = balancePayment.copy(
                        sum = minOf(newSum, balanceMaxSum)
                    )
                )
                _screenState.value =
                    _screenState.value?.copy(selectedPaymentMethods = selectedBalPayments)
            }

            is SelectedPaymentUi.BonusPaymentUi -> {
                val bonusPayment =
                    currentPaymentMethods.filterIsInstance<SelectedPaymentUi.BonusPaymentUi>()
                        .first()
                val bonusMaxSum = countMaxSumForPayment(bonusPayment)
                val selectedBonPayments = currentPaymentMethods.update(
                    old = bonusPayment,
                    new = bonusPayment.copy(
                        sum = minOf(newSum, bonusMaxSum)
                    )
                )
                _screenState.value =
                    _screenState.value?.copy(selectedPaymentMethods = selectedBonPayments)
            }

            is SelectedPaymentUi.CardPaymentUi -> {
                val cardPayment =
                    currentPaymentMethods.filterIsInstance<SelectedPaymentUi.CardPaymentUi>()
                        .first()
                val cardMaxSum = countMaxSumForPayment(cardPayment)
                val selectedCardPayments = currentPaymentMethods.update(
                    old = cardPayment,
                    new = cardPayment.copy(
                        sum = minOf(newSum, cardMaxSum)
                    )
                )
                _screenState.value =
                    _screenState.value?.copy(selectedPaymentMethods = selectedCardPayments)
            }

            is SelectedPaymentUi.CashPaymentUi -> {
                val cashPayment =
                    currentPaymentMethods.filterIsInstance<SelectedPaymentUi.CashPaymentUi>()
                        .first()
                val cashMaxSum = countMaxSumForPayment(cashPayment)
                val selectedCashPayments = currentPaymentMethods.update(
                    old = cashPayment,
                    new = cashPayment.copy(
                        sum = minOf(newSum, cashMaxSum)
                    )
                )
                _screenState.value =
                    _screenState.value?.copy(selectedPaymentMethods = selectedCashPayments)
            }

            is SelectedPaymentUi.CertificatePaymentUi -> {
                val certificatePayment =
                    currentPaymentMethods.filterIsInstance<SelectedPaymentUi.CertificatePaymentUi>()
                        .first()
                val certificateMaxSum = countMaxSumForPayment(certificatePayment)
                val selectedCertificatePayments = currentPaymentMethods.update(
                    old = certificatePayment,
                    new = certificatePayment.copy(
                        sum = minOf(newSum, certificateMaxSum)
                    )
                )
                _screenState.value =
                    _screenState.value?.copy(selectedPaymentMethods = selectedCertificatePayments)
            }

            is SelectedPaymentUi.QrCodePaymentUi -> {
                val qrPayment = currentPaymentMethods.filterIsInstance<SelectedPaymentUi.QrCodePaymentUi>()
                    .first()
                val qrMaxSum = countMaxSumForPayment(qrPayment)
                val selectedQrPayments = currentPaymentMethods.update(
                    old = qrPayment,
                    new = qrPayment.copy(
                        sum = minOf(newSum, qrMaxSum)
                    )
                )
                _screenState.value =
                    _screenState.value?.copy(selectedPaymentMethods = selectedQrPayments)
            }
        }

        // paid is recomputed once after whichever branch ran.
        updatePaidSum()
    }

    /**
     * Opens the edit dialog for a selected entry, with its limit set to the unpaid rest plus that
     * entry's own sum. For example, total 1000 with paid 800, of which cash is 300, lets the cash
     * dialog go up to 500. The `!!` and first() calls require an entry of that type to be
     * selected.
     */
    fun onOpenDialog(payment: SelectedPaymentUi) {
        val totalSum = _screenState.value?.totalSum ?: 0f
        val selectedPaidSum = _screenState.value?.paid ?: 0f
        when (payment) {
            is SelectedPaymentUi.BonusPaymentUi -> {
                // The bonus dialog also receives the current bonus sum as its starting value.
                val selectedPayment = _screenState.value?.selectedPaymentMethods!!
                    .filterIsInstance<SelectedPaymentUi.BonusPaymentUi>().first()
                view?.openBonusesDialog(
                    _screenState.value?.paymentDate
                        ?: DateUtil.createDate(DateUtil.getNowMillis()),
                    sale?.id ?: 0L,
                    _screenState.value?.client?.id ?: 0,
                    totalSum - selectedPaidSum + selectedPayment.sum,
                    selectedPayment.sum
                )
            }

            is SelectedPaymentUi.QrCodePaymentUi -> {
                // For QR, the limit comes from countMaxSumForPayment using the entry passed in. It
                // differs from the other branches only when nothing is paid, where it is the plain
                // total.
                val selectedPayment = payment
                val paymentMaxSum = countMaxSumForPayment(selectedPayment)
                view?.openQrCodeDialog(
                    payment.sum,
                    paymentMaxSum,
                    payment.status,
                    sale?.id ?: 0L,
                    _screenState.value?.paymentId ?: 0L,
                    _screenState.value?.client?.id ?: 0,
                    _screenState.value?.paymentDate ?: "",
                    _screenState.value?.selectedPaymentMethods ?: listOf()
                )
            }

            is SelectedPaymentUi.CashPaymentUi -> {
                view?.openEditCashDialog(
                    payment,
                    (totalSum - selectedPaidSum) + (_screenState.value?.selectedPaymentMethods!!
                        .filterIsInstance<SelectedPaymentUi.CashPaymentUi>()
                        .first().sum)
                )
            }

            is SelectedPaymentUi.CardPaymentUi -> {
                view?.openEditCardSumDialog(
                    payment,
                    (totalSum - selectedPaidSum) + (_screenState.value?.selectedPaymentMethods!!
                        .filterIsInstance<SelectedPaymentUi.CardPaymentUi>()
                        .first().sum)
                )
            }

            is SelectedPaymentUi.CertificatePaymentUi -> {
                // Certificate sums are edited in the same dialog as card sums.
                view?.openEditCardSumDialog(
                    payment,
                    (totalSum - selectedPaidSum) + (_screenState.value?.selectedPaymentMethods!!
                        .filterIsInstance<SelectedPaymentUi.CertificatePaymentUi>()
                        .first().sum)
                )
            }

            is SelectedPaymentUi.BalancePaymentUi -> {
                view?.openEditBalanceSumDialog(
                    payment,
                    (totalSum - selectedPaidSum) + (_screenState.value?.selectedPaymentMethods!!
                        .filterIsInstance<SelectedPaymentUi.BalancePaymentUi>()
                        .first().sum)
                )
            }
        }
    }

    /**
     * The first result from the bonus dialog adds a bonus entry; later results change the sum of
     * the existing one. Both paths apply the cap.
     */
    fun onBonusesUpdate(bonusesSum: Float, bonusPaymentUi: SelectedPaymentUi.BonusPaymentUi) {
        if (_screenState.value?.selectedPaymentMethods?.filterIsInstance<SelectedPaymentUi.BonusPaymentUi>()
                .isNullOrEmpty()
        ) {
            addBonusPayment(bonusesSum)
        } else {
            onPaymentSumUpdate(newSum = bonusesSum, payment = bonusPaymentUi)
        }
    }

    /**
     * Works like onBonusesUpdate. The certificate's amount is the sum requested.
     */
    fun onCertificateUpdate(certificateInfo: CertificateInfoUi) {
        if (_screenState.value?.selectedPaymentMethods?.filterIsInstance<SelectedPaymentUi.CertificatePaymentUi>()
                .isNullOrEmpty()
        ) {
            addCertificatePayment(certificateInfo.toSelectedPaymentUi())
        } else {
            // The converted certificate only selects the certificate branch. Its title, number and
            // id do not replace those of the selected entry; only the sum changes.
            onPaymentSumUpdate(
                newSum = certificateInfo.amount,
                payment = certificateInfo.toSelectedPaymentUi()
            )
        }
    }

    fun onDateClick() {
        view?.openCalendarDialog(_screenState.value?.paymentDate ?: "")
    }

    /**
     * Swaps only the chosen box on the cash entry and leaves sums and paid as they are. A cash
     * entry must be selected, because first() throws otherwise.
     */
    fun updateCashBox(cashBox: CashBoxUi) {
        val state = _screenState.value!!
        val oldCash =
            state.selectedPaymentMethods.filterIsInstance<SelectedPaymentUi.CashPaymentUi>().first()
        val newCash = oldCash.copy(selectedCashBox = cashBox)
        _screenState.value = state.copy(
            selectedPaymentMethods = state.selectedPaymentMethods.update(
                old = oldCash,
                new = newCash
            )
        )
    }

    /**
     * Works like updateCashBox, for the card entry's payment account.
     */
    fun updatePaymentAccount(paymentAccount: CashBoxUi) {
        val state = _screenState.value!!
        val oldCard =
            state.selectedPaymentMethods.filterIsInstance<SelectedPaymentUi.CardPaymentUi>().first()
        val newCard = oldCard.copy(selectedPaymentAccount = paymentAccount)
        _screenState.value = state.copy(
            selectedPaymentMethods = state.selectedPaymentMethods.update(
                old = oldCard,
                new = newCard
            )
        )
    }

    /**
     * Sets the payment id and reloads everything. With a non-zero id, this reloads the cash boxes,
     * the saved methods and the QR status.
     */
    fun refreshData(paymentId: Long) {
        _screenState.value = _screenState.value?.copy(paymentId = paymentId)
        loadAllPaymentData(paymentId = paymentId)
    }

    /**
     * Applies a QR status push to the open screen, only changing the status, never the sum or
     * paid.
     */
    fun onUpdateStatusPushReceived(
        saleId: Long,
        paymentId: Long,
        statusCode: String,
        statusText: String
    ) {
        // A push for another sale or payment is ignored, as is one that arrives while no QR entry
        // is selected.
        val isSameSaleAndPayment =
            sale?.id == saleId && paymentId == (_screenState.value?.paymentId ?: 0L)
        if (!isSameSaleAndPayment) return
        val currentPayments = _screenState.value?.selectedPaymentMethods ?: listOf()
        val qrCodePaymentUi =
            currentPayments.filterIsInstance<SelectedPaymentUi.QrCodePaymentUi>()
                .firstOrNull()
        if (qrCodePaymentUi == null) return
        // Any code outside the five known strings is treated as NoUrl.
        val statusEnum = when (statusCode) {
            "waiting" -> QrCodeStatusCode.Wait
            "paid" -> QrCodeStatusCode.Paid
            "expired" -> QrCodeStatusCode.Expired
            "canceled" -> QrCodeStatusCode.Cancel
            "no-url" -> QrCodeStatusCode.NoUrl
            else -> QrCodeStatusCode.NoUrl
        }
        // The push's own text is shown with the mapped code.
        val status = QrCodeStatusUi(statusEnum, statusText)
        val updatedQrCodePaymentUi = qrCodePaymentUi.copy(status = status)
        _screenState.value = _screenState.value?.copy(
            selectedPaymentMethods = currentPayments.update(
                qrCodePaymentUi, updatedQrCodePaymentUi
            )
        )
    }

}
