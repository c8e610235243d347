/*
 * Holds the editable state of a certificate prolongation dialog and sends it to the server.
 * prolongCertificateInfo has to be assigned before init, which publishes it through providerInfo.
 * Each change method mutates that one object in place and reposts it. providerInfoAndType pairs it
 * with the chosen unit label for the UI. onProlongClicked validates, shows progress, sends a
 * ProlongCertificateRequest through executeQuery, and reports either the new date or the server's
 * message back to the view.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold.info.prolongdialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow

import io.reactivex.functions.Consumer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.certificate.ProlongCertificateInfo
import ru.garnetix.beauty.business.common.data.network.entity.request.ProlongCertificateRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.CertificateProlongResponse

class ProlongDialogViewModel : BaseViewModel<ProlongDialogView>(),
    ProlongDialogViewModelInterface {

    var prolongCertificateInfo: ProlongCertificateInfo? = null


    val providerSegmentControlMode : MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * Built while prolongCertificateInfo is still null, so it holds null until init posts the
     * assigned object.
     */
    val providerInfo = MutableLiveData(prolongCertificateInfo)
    val providerTimeTypeUI = MutableLiveData(Beauty.getStr(R.string.day))
    /**
     * combine emits only once both sources have emitted, then again on every later change of
     * either, giving (current info, unit label).
     */
    val providerInfoAndType : Flow<Pair<ProlongCertificateInfo?, String>> =
        providerInfo.asFlow().combine(providerTimeTypeUI.asFlow()) {a, b -> a to b}

    override fun init() {
        providerInfo.postValue(prolongCertificateInfo)
    }

    override fun changeUnitPosition(position: Int, dataUI: String) {
        // The object is changed in place, and reposting the same reference is what makes
        // providerInfo observers see the change.
        prolongCertificateInfo?.unitPosition = position
        providerInfo.postValue(prolongCertificateInfo)
        providerTimeTypeUI.postValue(dataUI)
    }

    override fun changeSegmentControlMode() {
        // The !! relies on providerSegmentControlMode starting at true and being set only here;
        // setting value directly, unlike postValue, must happen on the main thread.
        val isAdd = !providerSegmentControlMode.value!!
        prolongCertificateInfo?.isAddType = isAdd
        providerInfo.postValue(prolongCertificateInfo)
        providerSegmentControlMode.value = isAdd
    }

    override fun changeCount(count: String) {
        // parseInt throws NumberFormatException for text such as "" or "1a"; "12" sets count to
        // 12.
        prolongCertificateInfo?.count = Integer.parseInt(count)
        providerInfo.postValue(prolongCertificateInfo)
    }

    override fun onDateClicked() {
        // Falls back to the current time when there is no info or no date yet.
        view?.openCalendarDialog(prolongCertificateInfo?.date ?: System.currentTimeMillis())
    }

    override fun onDateChange(date: Long) {
        prolongCertificateInfo?.date = date
        providerInfo.postValue(prolongCertificateInfo)
    }

    override fun onProlongClicked() {
        // Only add mode with a zero count is rejected; in the other mode a count of 0 goes
        // through.
        if (prolongCertificateInfo?.isAddType == true && prolongCertificateInfo?.count == 0) {
            view?.showMessage(R.string.fill_fields_correctly)
            return
        }
        view?.showProgressDialog()
        // Throws NullPointerException if prolongCertificateInfo was never assigned.
        val request = ProlongCertificateRequest(prolongCertificateInfo!!)
        executeQuery(repository.prolongCertificate(request),
            Consumer<CertificateProlongResponse> {
                view?.hideProgressDialog()
                // A missing or empty error message counts as success, and the returned date is
                // handed to sendUpdateInfo.
                if (it.error?.message.isNullOrEmpty()) {
                    view?.sendUpdateInfo(it.data.date)
                } else {
                    it.error?.message?.let { error ->
                        view?.showMessage(error)
                    }
                }
            }) { onError(it) }
    }

}
