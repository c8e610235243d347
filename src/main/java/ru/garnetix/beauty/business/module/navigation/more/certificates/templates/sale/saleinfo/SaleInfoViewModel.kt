/*
 * Holds the state of the certificate sale contact step: the client, the certificates being sold,
 * and the email and phone, each pushed to the view through LiveData with postValue. init and
 * updateClient fill the contact fields from the client, and onContinueClicked checks them.
 * continueSale then either reuses a known sale id or asks the server to create the sale, and opens
 * payment after that.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.saleinfo

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplate
import ru.garnetix.beauty.business.common.entity.retrofit.request.CertificateSaleRequest
import ru.garnetix.beauty.business.common.utils.FormatUtils

class SaleInfoViewModel() : BaseViewModel<SaleInfoView>(), SaleInfoViewModelInterface {

    /**
     * Server sale id, where 0 means none yet; changing the contact data or the client resets it,
     * so the next continue creates a new sale.
     */
    var saleId: Int = 0
    var client: Client? = null
    var certificates: ArrayList<CertificateTemplate> = ArrayList()

    /**
     * These are seeded from the fields once, so later field assignments reach observers only
     * through postValue.
     */
    val providerCertificates = MutableLiveData(certificates)
    val providerClient = MutableLiveData(client)
    val providerTotalCost = MutableLiveData("")

    var email = ""
    val providerMail = MutableLiveData(email)

    var phoneNumber = ""
    val providerNumber = MutableLiveData(phoneNumber)

    /**
     * Lets init copy the client's phone and email only once, so later init calls keep what the
     * user typed.
     */
    var useClientData: Boolean = true

    override fun init() {
        providerCertificates.postValue(certificates)

        // With no client, only the current phone and email are posted below.
        client?.let { client ->
            getView()?.setClientInfo(client)
            providerClient.postValue(this.client)

            if (useClientData) {
                if (!client.phone.isNullOrEmpty()) {
                    phoneNumber = FormatUtils.getUIPhone(client.phone) ?: ""
                }
                if (!client.email.isNullOrEmpty()) {
                    email = client.email ?: ""
                }
                useClientData = false
            }
        }

        providerNumber.postValue(phoneNumber)
        providerMail.postValue(email)

        providerTotalCost.postValue(getTotalCost())
    }

    /**
     * saleId is reset only on a real change, so posting the same text again keeps an existing
     * sale.
     */
    override fun updatePhoneNumber(phoneNumber: String) {
        if (this.phoneNumber != phoneNumber) saleId = 0
        this.phoneNumber = phoneNumber
        providerNumber.postValue(phoneNumber)
    }

    override fun updateEmail(email: String) {
        if (this.email != email) saleId = 0
        this.email = email
        providerMail.postValue(email)
    }

    /**
     * A blank phone or email on the new client keeps the previous value of that field.
     */
    override fun updateClient(client: Client) {
        this.client = client
        saleId = 0
        if (!client.phone.isNullOrEmpty()) {
            this.phoneNumber = FormatUtils.getUIPhone(client.phone) ?: ""
        }
        if (!client.email.isNullOrEmpty()) {
            this.email = client.email ?: ""
        }
        providerNumber.postValue(phoneNumber)
        providerMail.postValue(email)
        providerClient.postValue(client)
        getView()?.setClientInfo(client)

        useClientData = true
    }

    override fun onContinueClicked() {
        if (isInfoClientRight()) {
            continueSale()
        } else {
            getView()?.showMessage(Beauty.getStr(R.string.fill_fields_correctly))
        }
    }

    /**
     * For example, 500.0 × 2 plus 300.0 × 1 gives 1300.0, which is then formatted and followed by
     * the checked project's currency symbol.
     */
    override fun getTotalCost(): String {
        var totalCost = 0.0
        certificates.forEach {
            totalCost += it.salePriceWithDiscount * it.count
        }
        return "${FormatUtils.trimTrailingZeros(totalCost)} ${RepositoryImpl.getInstance().checkedProject.currencySymbol}"
    }

    /**
     * Either contact is enough: an email matching the pattern, or a phone equal to the client's
     * stored phone or matching the phone pattern.
     */
    private fun isInfoClientRight(): Boolean {
        val isValidEmail = FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(email).matches()
        val isValidPhone = client?.phone == phoneNumber || FormatUtils.PHONE_PATTERN.matcher(
            phoneNumber
        ).matches()
        return isValidEmail || isValidPhone
    }

    private fun continueSale() {
        // The sale was already created on the server, go straight to payment
        if (saleId != 0) {
            var totalCost = 0.0
            certificates.forEach {
                totalCost += it.salePriceWithDiscount * it.count
            }
            getView()?.openPaymentFragment(client!!, saleId, totalCost)
            return
        }

        // Needs client to be set; on success saleId is stored, so a repeated continue skips this
        // request.
        showProgressDialog()
        val request = CertificateSaleRequest(client!!, certificates, email, phoneNumber)
        executeQuery(RepositoryImpl.getInstance().certificatesInitPayment(request), {
            hideProgressDialog()
            if (it.isError()) {
                onError(it.error)
            } else {
                saleId = it.data.saleId

                var totalCost = 0.0
                certificates.forEach { certificate ->
                    totalCost += certificate.salePriceWithDiscount * certificate.count
                }
                getView()?.openPaymentFragment(
                    client!!,
                    saleId,
                    totalCost
                )
            }
        }, {
            onError(it)
        })
    }
}
