/*
 * Holds the certificate dialog's editable state and runs the certificate lookup for a sale. Edits
 * and scan results are merged into a single immutable screen state by copying it.
 * validateCertificate sends the current number, PIN and saleId to the repository, then either
 * closes the dialog through the view or stores the API error message for display.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create.dialog

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.feature_barcode_capture.CertificateScannedData
import ru.garnetix.beauty.business.feature_sale.payment_create.models.toCertificateUi

class CertificateInputDialogViewModel :
    BaseViewModel<CertificateInputDialog>() {
    private val _screenState = MutableLiveData(CertificateScreenState())
    val screenState: LiveData<CertificateScreenState> = _screenState

    /**
     * Stays 0 until readArguments runs, and the lookup sends whatever value it holds.
     */
    var saleId: Long = 0

    fun readArguments(args: Bundle) {
        saleId = args.getLong("sale_id")
    }

    fun updateCertificateNumber(certificate: CertificateScannedData?) {
        certificate?.let {
            // Number and PIN are set together in a single synchronous update, so the observer
            // refreshes both fields at once; a null scan changes nothing.
            _screenState.value = _screenState.value?.copy(
                certificateNumber = it.number,
                certificatePin = it.pin
            )
        }
    }

    fun validateCertificate() {
        safeApiCall(
            {
                // If the state is null, empty strings are sent.
                repository.apiCertificateInfo(
                    _screenState.value?.certificateNumber ?: "",
                    _screenState.value?.certificatePin ?: "",
                    saleId
                )
            },
            {
                // The success callback switches to the UI thread. If the view is already gone, the
                // dialog is not closed.
                runOnUi {
                    resetVisibilityWarning()
                    view?.closeDialog(it.data.toCertificateUi())
                }
            },
            {
                // postValue is used here because this callback is not wrapped in runOnUi.
                _screenState.postValue(_screenState.value?.copy(notFoundError = getApiError(it).message.toString()))
            }
        )
    }

    fun resetVisibilityWarning() {
        _screenState.postValue(_screenState.value?.copy(notFoundError = ""))
    }

    fun onNumberUpdate(number: String) {
        _screenState.postValue(_screenState.value?.copy(certificateNumber = number))
    }

    fun onPinCodeUpdate(pinCode: String) {
        _screenState.postValue(_screenState.value?.copy(certificatePin = pinCode))
    }

    override fun init() {

    }

    /**
     * An empty notFoundError means no error is shown, because the dialog hides the message
     * whenever it is empty.
     */
    data class CertificateScreenState(
        val certificateNumber: String = "",
        val certificatePin: String = "",
        val notFoundError: String = ""
    )
}
