/*
 * Keeps the dialog's form as one immutable CertificateScreenState in LiveData. Every change copies
 * the current value with some fields replaced. validateCertificate sends the stored number, PIN
 * and sale ID through repository. It then either writes the returned error message into the state
 * or clears the error and passes the mapped result to the dialog.
 */
package ru.garnetix.beauty.business.module.entry.payment.create.dialog.certificate

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import ru.garnetix.beauty.business.activity.CertificateScannedData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.CertificateInfoResponse
import ru.garnetix.beauty.business.module.entry.payment.create.toCertificateUi

class CertificateInputDialogViewModel : BaseViewModel<CertificateInputDialog> () {

    /**
     * Starts with all fields empty, so screenState.value is set from the first read and the copy
     * calls below have a value to work on.
     */
    private val _screenState = MutableLiveData(CertificateScreenState())
    val screenState: LiveData<CertificateScreenState> get() = _screenState

    /**
     * Stays 0 until readArguments runs, and Bundle.getLong also gives 0 when the key is missing.
     */
    var saleId = 0L

    override fun init() = Unit

    fun readArguments(args: Bundle) {
        saleId = args.getLong("sale_id")
    }

    fun updateCertificateNumber(certificate: CertificateScannedData?) {
        certificate?.let {
            // Uses a direct set rather than a post, so the scanned values reach the observer at
            // once.
            _screenState.value = screenState.value?.copy(
                certificateNumber = it.number,
                certificatePin = it.pin
            )
        }
    }

    fun validateCertificate() {
        executeQuery(
            repository
                .apiCertificateInfo(
                    number = screenState.value?.certificateNumber ?: "",
                    pin = screenState.value?.certificatePin ?: "",
                    saleId = saleId
                ),
            Consumer<CertificateInfoResponse> { response ->
                if (response.isError) {
                    // A non-empty message here makes the not-found label visible through the
                    // dialog's observer.
                    _screenState.postValue(screenState.value?.copy(
                        notFoundError = response.error?.message.toString()
                    ))
                } else {
                    // Clears any error left over from an earlier failed lookup before the dialog
                    // closes.
                    resetVisibilityWarning()
                    view?.closeDialog(response.data.toCertificateUi())
                }
            },
            Consumer<Throwable> {
                // Network or mapping failures go to the shared error handling, not to the
                // not-found label.
                onGlobalError(it)
            }
        )
    }

    fun resetVisibilityWarning() {
        _screenState.postValue(screenState.value?.copy(notFoundError = ""))
    }

    fun onNumberUpdate(number: String) {
        _screenState.postValue(screenState.value?.copy(certificateNumber = number))
    }

    fun onPinCodeUpdate(pinCode: String) {
        _screenState.postValue(screenState.value?.copy(certificatePin = pinCode))
    }

    /**
     * Kept as a data class so copy can replace one field while the others are kept.
     */
    data class CertificateScreenState(
        val certificateNumber: String = "",
        val certificatePin: String = "",
        val notFoundError: String = ""
    )
}
