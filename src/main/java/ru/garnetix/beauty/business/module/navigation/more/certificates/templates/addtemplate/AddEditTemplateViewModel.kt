/*
 * Holds one certificate template form while it is created or edited, and publishes it to the
 * screen through providerCertificate. init either loads an existing template by templateId or
 * builds a blank form. Every edit method changes the shared certificate in place and then posts
 * that same object again, so observers always redraw from the current state.
 * isConditionFieldsSucceed checks the form, and saveCertificateTemplateForm sends it to the
 * repository. templateId has to be set before init, and the edit methods do nothing until
 * certificate exists.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate

import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplateForm
import ru.garnetix.beauty.business.common.entity.certificate.TemplatePrice
import ru.garnetix.beauty.business.common.entity.retrofit.request.CertificateTemplateSaveRequest
import ru.garnetix.beauty.business.common.utils.DateUtil

class AddEditTemplateViewModel : BaseViewModel<AddEditTemplateView>(), AddEditTemplateViewModelInterface {

    /**
     * When this is non-null and no form exists yet, init fetches that template. When it is null,
     * init builds an empty form instead.
     */
    var templateId: Int? = null
    /**
     * The single form that every edit method mutates. It stays null until init finishes or the
     * fetch returns, so any setter called earlier is a no-op.
     */
    var certificate: CertificateTemplateForm? = null
    /**
     * Starts with an empty form, so observers have a value before init runs.
     */
    val providerCertificate: MutableLiveData<CertificateTemplateForm> = MutableLiveData(CertificateTemplateForm())

    /**
     * Has an empty body, so the form's backgrounds are left unchanged.
     */
    override fun updateBackgrounds(certificateTemplateForm: CertificateTemplateForm) {
    }

    override fun init() {
        // The certificate == null guard means a second init call, for example after the view is
        // recreated, keeps the user's edits instead of reloading.
        if (templateId != null && certificate == null) {
            showProgressDialog()
            executeQuery(
                    RepositoryImpl.getInstance().getCertificateTemplate(templateId!!),
                    { response ->
                        certificate = response.data.template
                        // For priceType 2, the first price entry is copied into the range fields.
                        // initializeDiapasonPrice also replaces prices with an empty list, so
                        // every entry is dropped.
                        if (certificate?.priceType == 2) {
                            if (certificate?.prices?.isEmpty() == false) {
                                certificate?.prices?.first()?.let { initializeDiapasonPrice(it) }
                            }
                        }
                        providerCertificate.postValue(certificate)
                        hideProgressDialog()
                    },
                    { ex -> onGlobalError(ex) })
        } else if (certificate == null) {
            certificate = CertificateTemplateForm()
            // A new form starts with one blank price entry, so the denomination list has a row to
            // fill in.
            certificate?.prices?.add(TemplatePrice())
            providerCertificate.postValue(certificate)
        }
    }

    override fun saveCertificateTemplateForm() {
        // A null readOnly also goes to the else branch and shows the not-available message.
        if (certificate?.readOnly == false) {
            showProgressDialog()
            certificate?.let {
                executeQuery(
                    RepositoryImpl.getInstance().saveCertificateTemplate(CertificateTemplateSaveRequest(it)),
                    { response ->
                        hideProgressDialog()
                        // The progress dialog is hidden first. If the response carries an error,
                        // only a toast is shown and the view is not notified of success.
                        if (response.error?.isError() == true) {
                            Beauty.showToast(response.error?.message)
                        } else {
                            getView()?.onSuccessfulSave()
                        }
                    }, onError = { ex -> onGlobalError(ex) })
            }

        } else {
            getView()?.showMessage(Beauty.getStr(R.string.text_certificate_edit_is_not_available))
        }
    }

    override fun onChangeDecorationClicked() {
        // Falls back to a blank form, so the decoration screen gets a form even before loading
        // finishes.
        getView()?.openDecorationFragment(certificate ?: CertificateTemplateForm())
    }

    override fun changeName(title: String) {
        certificate?.title = title
        providerCertificate.postValue(certificate)
    }

    override fun changeTemplateType(position: Int) {
        // Position 1 stores type 1, and any other position, including 0, stores 2.
        certificate?.type = if (position == 1) 1 else 2
        providerCertificate.postValue(certificate)
    }

    override fun changePriceType(position: Int) {
        // Position 0 gives priceType 1, which uses the prices list. Any other position gives 2,
        // which uses the range fields. If the list is empty when switching to 1, a blank entry is
        // added back.
        certificate?.priceType = if (position == 0) 1 else 2
        if (certificate?.priceType == 1 && certificate?.prices?.isEmpty() == true) {
            certificate?.prices?.add(TemplatePrice())
        }
        providerCertificate.postValue(certificate)
    }

    override fun addDenomination() {
        certificate?.prices?.add(TemplatePrice())
        providerCertificate.postValue(certificate)
    }

    override fun changePriceFrom(price: String) {
        certificate?.rangePriceFrom = price
        providerCertificate.postValue(certificate)
    }

    override fun changePriceTo(price: String) {
        certificate?.rangePriceTo = price
        providerCertificate.postValue(certificate)
    }

    override fun changePriceDiscount(discount: String) {
        certificate?.rangePriceDiscount = discount
        providerCertificate.postValue(certificate)
    }

    override fun changeUsedFor(position: Int) {
        // Positions start at 0 but usedFor starts at 1, so position 0 stores 1.
        certificate?.usedFor = position + 1
        providerCertificate.postValue(certificate)
    }

    override fun changeDateFrom(position: Int) {
        // This inverts the position: 0 stores 1 and any other value stores 0. changeBeginAction
        // writes the same field but stores the position unchanged.
        certificate?.dateFromType = if (position == 0) 1 else 0
        providerCertificate.postValue(certificate)
    }

    override fun changeBeginAction(position: Int) {
        certificate?.dateFromType = position
        providerCertificate.postValue(certificate)
    }

    override fun changeStartAction(type: Int, typeData: String) {
        certificate?.dateFromRangeType = type
        // toInt throws NumberFormatException on empty or non-numeric text. changeLifeTime and
        // changeSaleCount parse the same way.
        certificate?.dateFromRange = typeData.toInt()
        providerCertificate.postValue(certificate)

    }

    override fun changeLifeTime(type: Int, typeData: String) {
        certificate?.dateToRangeType = type
        certificate?.dateToRange = typeData.toInt()
        providerCertificate.postValue(certificate)
    }

    override fun updateApplicationCertificate(date: Long) {
        // only the date part of "date time" is kept
        certificate?.dateFrom =
            DateUtil.createFullUnixDateTime(date).split(" ")[0]
        providerCertificate.postValue(certificate)
    }

    override fun updateSaleDateBegin(date: Long) {
        certificate?.sellingFrom =
            DateUtil.createFullUnixDateTime(date).split(" ")[0]
        providerCertificate.postValue(certificate)
    }

    override fun updateSaleDateEnd(date: Long) {
        certificate?.sellingTo = DateUtil.createFullUnixDateTime(date).split(" ")[0]
        providerCertificate.postValue(certificate)
    }

    override fun onDateEndClicked() {
        if (certificate?.dateFromType == 1) {
            // The last argument selects which setting is being edited: 0 is the start range here,
            // 1 is the lifetime, and 2 is the sale count.
            getView()?.changeAdditionalSettings(certificate?.dateFromRangeType ?: 0, certificate?.dateFromRange.toString(), 0)
        } else if (certificate != null) {
            // The date picked in the calendar comes back through updateApplicationCertificate.
            getView()?.openCalendarDialog(certificate?.dateFrom ?: "",
                    ::updateApplicationCertificate)
        }
    }

    override fun onTimeLifeClicked() {
        getView()?.changeAdditionalSettings(certificate?.dateToRangeType ?: 0, certificate?.dateToRange.toString(), 1)
    }

    override fun onAmountClicked() {
        getView()?.changeAdditionalSettings(certificate?.amountSet ?: 0, certificate?.amount.toString(), 2)
    }

    override fun onSelectSaleDateBeginClicked() {
        // When no date is stored yet, this passes the full date-time string for now, while stored
        // values keep only the date part.
        getView()?.openCalendarDialog(certificate?.sellingFrom ?: DateUtil.createFullUnixDateTime(System.currentTimeMillis()),
                ::updateSaleDateBegin)
    }

    override fun onSelectSaleDateEndClicked() {
        getView()?.openCalendarDialog(certificate?.sellingTo ?: DateUtil.createFullUnixDateTime(System.currentTimeMillis()),
                ::updateSaleDateEnd)
    }

    override fun changeSaleCount(type: Int, typeData: String) {
        certificate?.amount = typeData.toInt()
        certificate?.amountSet = type
        providerCertificate.postValue(certificate)
    }


    override fun onSaleDateFromRemoveClicked() {
        certificate?.sellingFrom = null
        providerCertificate.postValue(certificate)
    }

    override fun onSaleDateToRemoveClicked() {
        certificate?.sellingTo = null
        providerCertificate.postValue(certificate)
    }

    /**
     * Moves one price entry into the range fields and replaces prices with a new empty list.
     */
    override fun initializeDiapasonPrice(price: TemplatePrice) {
        certificate?.prices = ArrayList()
        certificate?.rangePriceId = price.id
        certificate?.rangePriceFrom = price.priceFrom
        certificate?.rangePriceTo = price.priceTo
        certificate?.rangePriceDiscount = price.discountPercent
    }

    override fun isConditionFieldsSucceed(): Boolean {
        // The checks run in order, and the first failure shows its message and returns false. A
        // null certificate fails no comparison, so it returns true.
        if (certificate?.title?.isEmpty() == true) {
            getView()?.showMessage(Beauty.getStr(R.string.text_certificate_empty_title))
            return false
        }

        // Only an empty list is rejected. A null backgrounds or list passes.
        if (certificate?.backgrounds?.list?.isEmpty() == true) {
            getView()?.showMessage(Beauty.getStr(R.string.choose_background))
            return false
        }

        if (certificate?.priceType == 1) {
            // A missing first denomination, or one of "", "0" or "0.0", is rejected.
            if (certificate?.prices?.getOrNull(0)?.priceFrom?.toFloatOrNull() == 0f
                    || certificate?.prices?.getOrNull(0)?.priceFrom.isNullOrEmpty()) {
                getView()?.showMessage(Beauty.getStr(R.string.add_denomination_error))
                return false
            }
        }
        // A zero or empty range lower bound is rejected. A null rangePriceFrom passes this check.
        if (certificate?.priceType == 2 && (certificate?.rangePriceFrom?.toFloatOrNull() == 0f
                || certificate?.rangePriceFrom?.isEmpty() == true)) {
            getView()?.showMessage(Beauty.getStr(R.string.add_denomination_error))
            return false
        }
        // Example: from "500" and to "300" gives 300 < 500 with a non-zero upper bound, so the
        // form is rejected. With to "", toFloatOrNull gives null, which becomes 0, and the form is
        // accepted.
        if (certificate?.priceType == 2) {
            // an empty or zero upper bound means the range has no upper limit
            return if ((certificate?.rangePriceTo?.toFloatOrNull() ?: 0f) < (certificate?.rangePriceFrom?.toFloatOrNull() ?: 0f) &&
                    (certificate?.rangePriceTo?.toFloatOrNull() ?: 0f) != 0f &&
                    certificate?.rangePriceTo?.isEmpty() != true) {
                getView()?.showMessage(Beauty.getStr(R.string.text_certificate_diapason_price_attention))
                false
            } else {
                true
            }
        }
        return true
    }

    override fun onDeleteTemplatePriceClick(position: Int) {
        // removeAt throws if the position is out of range for the list.
        certificate?.prices?.removeAt(position)
        providerCertificate.postValue(certificate)
    }

    override fun priceTemplateChanged() {
        // Changes nothing itself. It only re-posts the current form so observers redraw.
        providerCertificate.postValue(certificate)
    }

}
