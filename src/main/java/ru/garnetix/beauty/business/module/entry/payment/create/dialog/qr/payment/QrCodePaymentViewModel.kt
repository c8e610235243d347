/*
 * Keeps the state of a dialog that takes a QR-code payment sum, saves the payment and passes the
 * resulting QR payment link to the view. readArguments fills the sale fields and the initial state
 * from a Bundle, and changeSum and onChangeClick edit and check the sum. onOpenQrClick saves the
 * payment, stores the returned paymentId and then asks for the link. updateQRCodeStatus asks for
 * the status of whatever paymentId is stored at that moment. Each change replaces the LiveData
 * state with a copy.
 */
package ru.garnetix.beauty.business.module.entry.payment.create.dialog.qr.payment

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.request.PaymentMethodNM
import ru.garnetix.beauty.business.common.entity.retrofit.request.PaymentRequest
import ru.garnetix.beauty.business.module.entry.payment.create.QrCodeStatusUi
import ru.garnetix.beauty.business.module.entry.payment.create.adapter.SelectedPaymentUi
import ru.garnetix.beauty.business.module.entry.payment.create.toPaymentMethodNM
import ru.garnetix.beauty.business.module.entry.payment.create.toQrStatusUi

class QrCodePaymentViewModel : BaseViewModel<QrCodePaymentView>() {

    /**
     * Caps the sum in changeSum and in the merge done by getValidPaymentMethods. It stays 0 until
     * readArguments runs, so readArguments must come first: until then any positive sum typed in
     * is capped to 0 and cleared.
     */
    private var maxPaymentSum = 0f
    private var saleId = 0L
    /**
     * The id returned by a successful save replaces this value, so later status queries use the
     * server's id.
     */
    private var paymentId = 0L
    private var clientId = 0
    private var paymentDate = ""
    private var selectedPaymentMethods: List<SelectedPaymentUi> = emptyList()

    /**
     * The sum is kept as a String so that partial input such as "0." survives while it is being
     * edited.
     */
    data class QrCodePaymentState(
        val paymentSum: String = "0.00",
        val status: QrCodeStatusUi = QrCodeStatusUi(),
        val editable: Boolean = false,
        val paymentSumError: String? = null
    )

    private val _state = MutableLiveData(QrCodePaymentState())
    val state: LiveData<QrCodePaymentState> get() = _state

    override fun init() {
    }

    fun readArguments(args: Bundle?) {
        if (args != null) {
            maxPaymentSum = args.getFloat("MAX_SUM")
            saleId = args.getLong("sale_id")
            paymentId = args.getLong("payment_id")
            clientId = args.getInt("client_id")
            paymentDate = args.getString("PAYMENT_DATE", "")
            selectedPaymentMethods = Extensions.getParcelableArrayListExtra(args, "SELECTED_PAYMENT_LIST", SelectedPaymentUi::class.java)

            // Only the sum and the status are replaced, so editable and paymentSumError keep their
            // current values. When no QR status was passed, a default status is used.
            _state.value = state.value?.copy(
                paymentSum = args.getFloat("SUM_FOR_PAYMENT").toString(),
                status = Extensions.getParcelableExtra(args, "QR_CODE_STATUS", QrCodeStatusUi::class.java)
                    ?: QrCodeStatusUi()
            )
        }
    }

    fun onOpenQrClick() {
        if (isSumValid()) {
            processOpenQRCode()
        } else {
            _state.value = state.value?.copy(paymentSumError = Beauty.getStr(R.string.error_empty_price)
            )
        }
    }

    private fun processOpenQRCode() {
        showProgressDialog()
        executeQuery(
            repository.apiSavePayment(
                PaymentRequest(
                    saleId = saleId,
                    clientId = clientId,
                    paymentId = paymentId,
                    paymentDate = paymentDate,
                    payment = getValidPaymentMethods(
                        SelectedPaymentUi.QrCodePaymentUi(
                            if (state.value?.paymentSum == "") 0f else state.value?.paymentSum?.toFloat() ?: 0f,
                            QrCodeStatusUi()
                        )
                    )),
                mode = 2
            ),
            onSuccess = {
                if (!it.isError) {
                    // A save that succeeds but returns no paymentId resets paymentId to 0 and asks
                    // for no link. The progress dialog is hidden in both the error and the
                    // non-error branch.
                    if (it.data.success) {
                        paymentId = it.data.paymentId ?: 0L
                        it.data.paymentId?.let { id -> getQRCodeLink(id) }
                    }
                } else Beauty.showToast(it.error?.message)
                this.hideProgressDialog()
            },
            onError = ::onError
        )
    }

    /**
     * When no QR method was selected before, the new one is appended with its sum uncapped.
     * Otherwise the first existing QR entry gets min(new sum, maxPaymentSum). For example, a sum
     * of 400 with a cap of 300 replaces that entry's sum with 300.
     */
    private fun getValidPaymentMethods(qrCodePayment: SelectedPaymentUi.QrCodePaymentUi): List<PaymentMethodNM> {
        // если в прошлых попытках оплаты уже принимали через qrCode
        val qrCodePaymentSelected = selectedPaymentMethods.filterIsInstance<SelectedPaymentUi.QrCodePaymentUi>()
        return if (qrCodePaymentSelected.isEmpty()) {
            selectedPaymentMethods.plus(qrCodePayment).map { it.toPaymentMethodNM() }
        } else {
            selectedPaymentMethods.update(
                selectedPaymentMethods.first { it is SelectedPaymentUi.QrCodePaymentUi },
                (selectedPaymentMethods.first { it is SelectedPaymentUi.QrCodePaymentUi } as SelectedPaymentUi.QrCodePaymentUi)
                    .copy(sum = minOf(qrCodePayment.sum, maxPaymentSum))
            ).map { it.toPaymentMethodNM() }
        }
    }

    fun updateQRCodeStatus() {
        executeQuery(
            repository.getQRCodeStatus(paymentId),
            onSuccess = {
                if (!it.isError) {
                    // Only the status is replaced. An error response leaves the state as it is.
                    _state.postValue(state.value?.copy(status = it.data.status.toQrStatusUi()))
                }
            },
            onError = ::onError
        )
    }

    private fun getQRCodeLink(paymentId: Long) {
        executeQuery(
            repository.getQRCodePaymentLink(paymentId),
            onSuccess = {
                if (!it.isError && it.data.paymentUrl != null) {
                    // The view gets the payment result first, then the URL, and only then is the
                    // dialog closed.
                    view?.setPaymentResult(paymentId)
                    it.data.paymentUrl?.let { it1 -> view?.openQrCode(it1) }
                    view?.closeDialog()
                } else onError(it.error)
            },
            onError = ::onError
        )
    }

    /**
     * The sum counts as valid only when it parses to a non-zero number. Both "" and "abc" become 0
     * and fail.
     */
    private fun isSumValid() = !(state.value?.paymentSum == "" || (state.value?.paymentSum?.toFloatOrNull() ?: 0f) == 0f)

    /**
     * The sum can switch between editable and fixed only while it is valid, and each switch clears
     * the error.
     */
    fun onChangeClick() {
        if (isSumValid())
            _state.value =
                state.value?.copy(editable = !(state.value?.editable ?: false), paymentSumError = null)
        else _state.value =
            state.value?.copy(paymentSumError = Beauty.getStr(R.string.error_empty_price))
    }

    fun changeSum(paymentSum: String) {
        // These partial inputs are kept as typed so that a decimal can still be entered. Any other
        // input is parsed and capped: "1500" with a cap of 1000 becomes "1000.0", and "0.00" gives
        // 0, which becomes "".
        val newPaymentSum = when (paymentSum) {
            ".", "0", "0.", ".0", "0.0" -> paymentSum
            else -> {
                val sum = minOf(maxPaymentSum, if (paymentSum.isNotEmpty()) paymentSum.toFloat() else 0f)
                if (sum == 0f) "" else sum.toString() }
        }

        _state.value = state.value?.copy(paymentSum = newPaymentSum, paymentSumError = null)
    }
}
