/*
 * Drives the detail screen of one sold certificate: it loads the certificate and its buyer through
 * Repository, maps them into display state, and handles cancelling and prolonging. Each intent
 * runs in its own coroutine on Dispatchers.IO. Network calls go through safeApiCall, and their
 * success callbacks launch a further coroutine to write the result with updateState. Cancel and
 * prolong requests read the certificate id back from the current state, so InitValues must have
 * filled it first; otherwise id 0 is sent.
 */
package ru.garnetix.beauty.business.feature_certificates.sold_certificate_info

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.ProlongCertificateRequest
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.main.mvi.ValueAndDateUnits
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificateStatus
import ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.mvi.CertificateUser
import ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.mvi.SoldCertificateInfoIntent
import ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.mvi.SoldCertificateInfoState
import ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.mvi.SoldCertificateInfoUi
import ru.garnetix.beauty.business.feature_certificates.sold_certificate_info.mvi.getUIDateToFull

class SoldCertificateInfoViewModel : BaseMVIViewModel<SoldCertificateInfoState, SoldCertificateInfoIntent>() {

    override fun getInitialState() = SoldCertificateInfoState()

    /**
     * Every intent gets a separate launch, so two quick intents can run concurrently and nothing
     * here orders their state updates.
     */
    override fun processIntents(intent: SoldCertificateInfoIntent) {
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is SoldCertificateInfoIntent.InitValues -> processInitValues(
                    certificateId = intent.certificateId,
                    background = intent.background,
                    certificateStatus = intent.certificateStatus,
                )
                SoldCertificateInfoIntent.OnCancelClick -> processOnCancelClick()
                is SoldCertificateInfoIntent.OnCancelDialogClick -> processOnCancelDialogClick(intent.confirmCancel)
                is SoldCertificateInfoIntent.OnExtend -> processOnExtend(intent.showBottomSheet)
                is SoldCertificateInfoIntent.OnExtendConfirmClick -> processOnExtendConfirmClick(
                    millis = intent.millis,
                    period = intent.period,
                )
            }
        }
    }

    /**
     * The id is sent to the server, but background and certificateStatus come from the caller and
     * are copied into state unchanged. Any field missing from the response falls back to 0 or an
     * empty string.
     */
    private suspend fun processInitValues(
        certificateId: Int,
        background: String,
        certificateStatus: SoldCertificateStatus
    ) = safeApiCall(
        call = { Repository.instance.getSoldCertificate(certificateId) },
        onSuccess = { result ->
            viewModelScope.launch(Dispatchers.IO) {
                // Extending is offered only when the response has an activeTo date. Cancelling is
                // offered for every status except CANCELED, EXTINGUISHED and EXPIRED. soldDate
                // joins soldAt and authorName with ", " even when either is null, so a response
                // with neither yields just ", ". The money fields are formatted only when present.
                updateState { state -> state.copy(
                    certificate = SoldCertificateInfoUi(
                        id = result.data.cert?.id ?: 0,
                        title = result.data.cert?.title ?: "",
                        background = background,
                        price = result.data.cert?.priceString ?: "",
                        status = certificateStatus,
                        soldPrice = result.data.cert?.soldPrice ?: "",
                        validityPeriod = result.data.cert?.getUIDateToFull() ?: "",
                        canBeExtended = result.data.cert?.activeTo != null,
                        canBeCanceled = certificateStatus != SoldCertificateStatus.CANCELED
                                && certificateStatus != SoldCertificateStatus.EXTINGUISHED
                                && certificateStatus != SoldCertificateStatus.EXPIRED,
                        amount = result.data.cert?.amount?.let { FormatUtils.toMoneyValue(it) } ?: "",
                        amountLeft = result.data.cert?.amountLeft?.let { FormatUtils.toMoneyValue(it) } ?: "",
                    ),
                    user = CertificateUser(
                        icon = result.data.client?.image ?: "",
                        name = result.data.client?.username ?: "",
                        phone = FormatUtils.getUIPhone(result.data.client?.phone ?: ""),
                    ),
                    recipient = result.data.cert?.receiverEmail ?: "",
                    soldDate = result.data.cert?.soldAt.orEmpty() + ", " + result.data.cert?.authorName.orEmpty(),
                    currencySymbol = Repository.instance.checkedProject.currencySymbol
                )}
            }
        },
        onError = { onError(it) }
    )

    /**
     * millis is checked first, so when both millis and period are given the SET request wins and
     * period is ignored. Only when millis is null does period decide between an ADD request and a
     * plain close.
     */
    private suspend fun processOnExtendConfirmClick(
        millis: Long?,
        period: ValueAndDateUnits?,
    ) {
        // An explicit date sets the expiry; otherwise the chosen period is added to it
        when(millis) {
            null -> {
                when (period) {
                    null -> {
                        // With neither a date nor a period, the sheet is closed and no request is
                        // made.
                        updateState { state -> state.copy(showProlongBottomSheet = false) }
                    }
                    else -> {
                        // prolongUnits is sent as the enum ordinal of period.units, so the number
                        // the server receives depends on that enum's declaration order. This
                        // branch awaits safeApiCall within the current intent's coroutine.
                        safeApiCall(
                            call = {
                                Repository.instance.prolongCertificate(
                                    request = ProlongCertificateRequest(
                                        certificateId = state.value?.certificate?.id ?: 0,
                                        prolongType = ProlongCertificateRequest.ProlongType.ADD,
                                        prolongMillis = null,
                                        prolongValue = period.value,
                                        prolongUnits = period.units.ordinal,
                                    )
                                )
                            },
                            onSuccess = { result ->
                                viewModelScope.launch(Dispatchers.IO) {
                                    // Only the validity text and the sheet flag change; the rest
                                    // of the certificate keeps the values loaded at init.
                                    updateState { state -> state.copy(
                                        certificate = state.certificate.copy(
                                            validityPeriod = if (result.data.date == null) {
                                                // A null date in the prolong response is shown as an
                                                // unlimited validity.
                                                App.getStr(R.string.text_active_unlimited)
                                            } else {
                                                // The timestamp is formatted without a time part. If
                                                // formatting yields an empty string, the validity
                                                // text becomes empty rather than a template around
                                                // nothing.
                                                val string = DateUtil.createUIDateFromUnixDateTime(
                                                    result.data.date,
                                                    false,
                                                    "",
                                                )
                                                if (string != "") {
                                                    App.getStr(R.string.certificate_selling_until, string)
                                                } else {
                                                    ""
                                                }
                                            },
                                        ),
                                        showProlongBottomSheet = false
                                    )}
                                }
                            },
                            onError = { onError(it) }
                        )
                    }
                }
            }
            else -> {
                // Unlike the ADD branch, the SET request runs in a newly launched coroutine, so
                // this method returns before the request finishes.
                viewModelScope.launch(Dispatchers.IO) {
                    safeApiCall(
                        call = {
                            Repository.instance.prolongCertificate(
                                request = ProlongCertificateRequest(
                                    certificateId = state.value?.certificate?.id ?: 0,
                                    prolongType = ProlongCertificateRequest.ProlongType.SET,
                                    prolongMillis = millis,
                                    prolongValue = null,
                                    prolongUnits = null,
                                )
                            )
                        },
                        onSuccess = { result ->
                            viewModelScope.launch(Dispatchers.IO) {
                                // Same mapping as the ADD branch: a null date becomes the
                                // unlimited text, an empty formatted date becomes an empty string,
                                // and the sheet is closed.
                                updateState { state -> state.copy(
                                    certificate = state.certificate.copy(
                                        validityPeriod = if (result.data.date == null) {
                                            App.getStr(R.string.text_active_unlimited)
                                        } else {
                                            val string = DateUtil.createUIDateFromUnixDateTime(
                                                result.data.date,
                                                false,
                                                "",
                                            )
                                            if (string != "") {
                                                App.getStr(R.string.certificate_selling_until, string)
                                            } else {
                                                ""
                                            }
                                        },
                                    ),
                                    showProlongBottomSheet = false
                                )}
                            }
                        },
                        onError = { onError(it) }
                    )
                }
            }
        }
    }

    /**
     * Opens or closes the prolong sheet as asked; no request is made until OnExtendConfirmClick
     * arrives.
     */
    private suspend fun processOnExtend(showBottomSheet: Boolean) {
        updateState { state -> state.copy(showProlongBottomSheet = showBottomSheet) }
    }

    private suspend fun processOnCancelDialogClick(confirmCancel: Boolean) {
        when (confirmCancel) {
            // Confirming sends the block request for the id held in state. On success the
            // certificate is marked CANCELED, canBeCanceled is cleared so the action disappears,
            // and the dialog closes. On failure only onError runs, and this method itself does not
            // touch showCancelDialog.
            true -> safeApiCall(
                call = { Repository.instance.blockCertificates(state.value?.certificate?.id ?: 0) },
                onSuccess = {
                    viewModelScope.launch(Dispatchers.IO) {
                        updateState { state -> state.copy(
                            certificate = state.certificate.copy(
                                status = SoldCertificateStatus.CANCELED,
                                canBeCanceled = false
                            ),
                            showCancelDialog = false
                        )}
                    }
                },
                onError = { onError(it) }
            )
            // Declining only closes the dialog; the certificate is left unchanged.
            false -> {
                updateState { state -> state.copy(showCancelDialog = false) }
            }
        }
    }

    /**
     * Opening the dialog is the first step of cancelling; the block request is sent only after
     * OnCancelDialogClick arrives with confirmCancel true.
     */
    private suspend fun processOnCancelClick() {
        updateState { state -> state.copy(showCancelDialog = true) }
    }
}
