/*
 * Drives the sold-certificate details screen: it fetches full certificate data, handles cancel and
 * prolong actions, and republishes the certificate through LiveData. The caller sets
 * soldCertificate, whose id every request uses, falling back to 0 when it is null. Both LiveData
 * sources are merged into providerCertAndData, which emits a pair whenever either source changes
 * once both have a value.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold.info

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.certificate.ProlongCertificateInfo
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SoldCertificateResponse.SoldCertificateData
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SoldCertificatesResponse.SoldCertificate

class SoldInfoViewModel : BaseViewModel<SoldInfoView>(), SoldInfoViewModelInterface {

    var isChanged = false
    var soldCertificate: SoldCertificate? = null
    var soldCertificateData: SoldCertificateData? = null

    val providerSoldCertificate = MutableLiveData<SoldCertificate>()
    /**
     * This is built while soldCertificateData is still null, so it starts out holding null. The
     * pair flow emits nothing until providerSoldCertificate is posted.
     */
    val providerSoldCertificateData = MutableLiveData<SoldCertificateData?>(soldCertificateData)
    val providerCertAndData: Flow<Pair<SoldCertificate, SoldCertificateData?>> = combine(providerSoldCertificate.asFlow(),
        providerSoldCertificateData.asFlow()) { certificate, data ->
        Pair(certificate, data) }

    override fun init() {
        // Skips the request when details were supplied beforehand, and in that case nothing is
        // posted to the providers here.
        if (soldCertificateData == null) loadInfo()
    }

    fun loadInfo() {
        view?.showProgressDialog()
        // An error goes to onError. On success the progress dialog is hidden, the data is stored
        // and shown, and both providers are posted so the pair flow updates.
        executeQuery(repository.getSoldCertificate(soldCertificate?.id ?: 0), { response ->
            if (response.isError) onError(response.error)
            else {
                view?.hideProgressDialog()
                soldCertificateData = response.data
                view?.setClientInfo(soldCertificateData!!)
                providerSoldCertificate.postValue(soldCertificate)
                providerSoldCertificateData.postValue(soldCertificateData)
            }
        }, { onError(it) })
    }

    override fun onCancelCertificateClicked() {
        view?.showAttentionCancelDialog()
    }

    override fun updateProlong(date: String) {
        // The held certificate is changed in place and the same instance is posted again, so
        // collectors see the new activeTo. postValue delivers it later on the main thread.
        soldCertificate?.activeTo = date
        providerSoldCertificate.postValue(soldCertificate)
    }

    override fun onProlongClicked() {
        view?.showProlongDialog(
            ProlongCertificateInfo(
                soldCertificate?.id ?: 0
            )
        )
    }

    override fun onCancelCertificateConfirmed() {
        view?.showProgressDialog()
        // The progress dialog is hidden on any response. Only a success marks isChanged, sets the
        // cancel status on the held certificate and posts it again.
        executeQuery(repository.blockCertificates(soldCertificate?.id ?: 0), { response ->
            view?.hideProgressDialog()
            if (response.isError) onError(response.error)
            else {
                isChanged = true
                soldCertificate?.setCancelStatus()
                providerSoldCertificate.postValue(soldCertificate)
            }
        }, { onError(it) })
    }
}
