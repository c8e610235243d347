/*
 * Runs a QR-code payment dialog. Bundle arguments supply the sale, payment and client identifiers,
 * plus the entered sum and QR status, and the sum and status go into one LiveData state. The user
 * can edit the sum. Opening the QR first checks the sum, then sends the payment through
 * CreatePaymentUseCase with the QR entry merged into the methods already chosen. On success the
 * returned payment id is stored and used to fetch the QR link, which the view opens before the
 * dialog closes. If the payment is refused, an alert offers a web page instead. readArguments must
 * run before opening the QR, because until then the identifiers are zero and the date is empty.
 */
package ru.garnetix.beauty.business.feature_sale.qr

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common._domain._payment.CreatePaymentUseCase
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.base.web.WebFragment
import ru.garnetix.beauty.business.common.core.AppointmentImpl
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.network.entity.request.PaymentMethodNM
import ru.garnetix.beauty.business.feature_sale.R
import ru.garnetix.beauty.business.feature_sale.payment_create.adapter.SelectedPaymentUi
import ru.garnetix.beauty.business.feature_sale.payment_create.models.QrCodeStatusUi
import ru.garnetix.beauty.business.feature_sale.payment_create.models.toPaymentMethodNM
import ru.garnetix.beauty.business.feature_sale.payment_create.models.toQrStatusUi

class QrCodePaymentViewModel : BaseViewModel<QrCodePaymentView>() {

    /**
     * Methods chosen earlier in the sale. When the payment is sent, only the first QR entry among
     * them is adjusted.
     */
    private var selectedPaymentMethods: List<SelectedPaymentUi> = emptyList()
    private var maxPaymentSum: Float = 0f
    private var saleId: Long = 0
    /**
     * Starts from the arguments and is overwritten after a successful create, so later status
     * checks ask about the new payment.
     */
    private var paymentId: Long = 0
    private var clientId: Int = 0
    private var paymentDate: String = ""
    private val createPaymentUseCase = CreatePaymentUseCase(repository)
    /**
     * An immutable snapshot that every change replaces through copy. paymentSum holds the text
     * exactly as typed, not a number.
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
        args?.let {
            maxPaymentSum = it.getFloat("MAX_SUM")
            saleId = it.getLong("sale_id")
            paymentId = it.getLong("payment_id")
            clientId = it.getInt("client_id")
            paymentDate = it.getString("PAYMENT_DATE", "")
            selectedPaymentMethods = it.getParcelableArrayListExtra(
                "SELECTED_PAYMENT_LIST",
                SelectedPaymentUi::class.java
            )
            // Float.toString gives text such as "150.0", not the "0.00" form of the default. The
            // status falls back to an empty one when the bundle has none.
            _state.value = state.value?.copy(
                paymentSum = it.getFloat("SUM_FOR_PAYMENT").toString(),
                status = it.getParcelableExtra("QR_CODE_STATUS", QrCodeStatusUi::class.java)
                    ?: QrCodeStatusUi()
            )

        }
    }

    fun onOpenQrClick() {
        if (isSumValid()) {
            processOpenQRCode()
        } else {
            _state.value = state.value?.copy(
                paymentSumError = App.getStr(R.string.error_empty_price)
            )
        }
    }

    private fun processOpenQRCode() {
        showProgressDialog()

        // Blank or unparsable text would give 0, but isSumValid has already rejected those cases
        // before this runs.
        val validQrCode = SelectedPaymentUi.QrCodePaymentUi(
            sum = state.value?.paymentSum?.takeIf { it.isNotBlank() }?.toFloatOrNull()
                ?: 0f,
            status = QrCodeStatusUi()
        )
        safeApiCall(
            call = {
                createPaymentUseCase.invoke(
                    saleId = saleId,
                    paymentId = paymentId,
                    clientId = clientId,
                    dateRaw = paymentDate,
                    paymentMethods = getValidPaymentMethods(validQrCode)
                )
            },
            onSuccess = {
                runOnUi {
                    if (it.data.success) {
                        // Becomes 0 when the response carries no id, and in that case no link is
                        // requested.
                        paymentId = it.data.paymentId ?: 0L
                        it.data.paymentId?.let { paymentId ->
                            getQRCodeLink(paymentId)
                        }
                    } else {
                        // Runs when the backend refuses the payment. Its alertText is shown, and
                        // the positive button opens the configuration page at the base URL minus
                        // its last character plus configurationUrl.
                        val dialog = TwoButtonsDialog.Builder()
                            .title(App.getStr(R.string.attention))
                            .description(it.data.alertText)
                            .positiveText(App.getStr(R.string.go_to_entry))
                            .positiveAction {
                                (root as? AppointmentImpl)?.replaceFragment(
                                    WebFragment.newInstance(
                                        Api.garnetix.dropLast(1) + it.data.configurationUrl,
                                        ""
                                    )
                                )
                            }
                            .negativeText(App.getStr(R.string.cancel))
                            .build()
                        dialog.show((view as QrCodePaymentDialog).childFragmentManager)
                    }
                    // Runs after either branch of a successful response.
                    hideProgressDialog()
                }
            },
            onError = {
                App.showToast(it.message)
            }
        )
    }

    // Adds the QR payment when none is selected, otherwise caps the existing one at the maximum sum
    private fun getValidPaymentMethods(
        qrCodePayment: SelectedPaymentUi.QrCodePaymentUi
    ): List<PaymentMethodNM> {
        val paymentsList = selectedPaymentMethods.filterIsInstance<SelectedPaymentUi.QrCodePaymentUi>()

        return if (paymentsList.isEmpty()) {
            selectedPaymentMethods.plus(qrCodePayment)
                .map {
                    it.toPaymentMethodNM()
                }
        } else{
            // Only the sum changes, to the smaller of the typed and maximum sums, so typing 500
            // with a maximum of 300 sends 300. The entry's status and other fields stay as they
            // were.
            val payment = selectedPaymentMethods.first {
                it is SelectedPaymentUi.QrCodePaymentUi
            } as SelectedPaymentUi.QrCodePaymentUi

            selectedPaymentMethods.update(
                payment,
                payment.copy(
                    sum = minOf(qrCodePayment.sum, maxPaymentSum)
                )
            ).map {
                it.toPaymentMethodNM()
            }

        }
    }

    /**
     * Writes the state with postValue rather than inside runOnUi as the other handlers do. A
     * missing status resets it to the empty default.
     */
    fun updateQRCodeStatus() {
        safeApiCall(
            call = {
                repository.getQRCodeStatus(paymentId)
            },
            onSuccess = {
                _state.postValue(
                    state.value?.copy(
                        status = it.data.status?.toQrStatusUi() ?: QrCodeStatusUi()
                    )
                )
            },
            onError = {
                onError(it)
            }
        )
    }

    private fun getQRCodeLink(paymentId: Long) {
        safeApiCall(
            call = {
                repository.getQRCodePaymentLink(paymentId)
            },
            onSuccess = {
                runOnUi {
                    // Nothing happens without a URL, and the dialog stays open. With one, the view
                    // is given the payment id, then opens the link, then closes.
                    if (it.data.paymentUrl != null) {
                        view?.setPaymentResult(paymentId)
                        view?.openQrCode(it.data.paymentUrl!!)
                        view?.closeDialog()
                    }
                }
            },
            onError = {
                onError(it)
            }
        )
    }

    private fun isSumValid(): Boolean {
        // A sum is valid when it parses and is non-zero: "", "abc", "0" and "0.00" fail, while
        // "-5" passes.
        return state.value?.paymentSum != "" && (state.value?.paymentSum?.toFloatOrNull() ?: 0f) != 0f
    }

    /**
     * The sum must be valid before edit mode toggles either way, so editing can't be switched off
     * while the sum is empty or zero. An invalid sum leaves the mode as it is and shows the error.
     */
    fun onChangeClick() {
        if (isSumValid()) {
            _state.value =
                state.value?.copy(
                    editable = state.value?.editable != true,
                    paymentSumError = null
                )
        } else {
            _state.value =
                state.value?.copy(
                    paymentSumError = App.getStr(R.string.error_empty_price)
                )
        }

    }

    /**
     * Stores the text unchecked and clears any shown error. The check happens on the next open or
     * change click.
     */
    fun changeSum(paymentSum: String) {
        _state.value = state.value?.copy(
            paymentSum = paymentSum,
            paymentSumError = null
        )
    }
}
