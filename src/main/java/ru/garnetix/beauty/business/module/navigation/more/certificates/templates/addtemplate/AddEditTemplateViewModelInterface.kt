/*
 * Actions the template editor's view model takes from its screen: text edits, list positions
 * picked, and dates picked as Long values from the calendar dialog. It also handles denomination
 * row events, because it extends DenominationCallback.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate

import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplateForm
import ru.garnetix.beauty.business.common.entity.certificate.TemplatePrice
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.adapter.DenominationCallback

/**
 * Because it extends DenominationCallback, an implementation can be passed straight to
 * DenominationAdapter as its listener.
 */
interface AddEditTemplateViewModelInterface : DenominationCallback {
    fun onDateEndClicked()
    fun addDenomination()
    fun updateApplicationCertificate(date: Long)
    fun isConditionFieldsSucceed(): Boolean
    fun saveCertificateTemplateForm()
    fun changeLifeTime(type: Int, typeData: String)
    fun changeSaleCount(type: Int, typeData: String)
    fun onAmountClicked()
    fun changePriceDiscount(discount: String)
    fun changePriceFrom(price: String)
    fun changePriceTo(price: String)
    fun changeName(title: String)
    fun changePriceType(position: Int)
    fun changeTemplateType(position: Int)
    fun changeUsedFor(position: Int)
    fun changeBeginAction(position: Int)
    fun changeDateFrom(position: Int)
    fun changeStartAction(type: Int, typeData: String)
    fun onChangeDecorationClicked()
    fun initializeDiapasonPrice(price: TemplatePrice)
    fun onSelectSaleDateBeginClicked()
    fun onSelectSaleDateEndClicked()
    fun onSaleDateFromRemoveClicked()
    fun onSaleDateToRemoveClicked()
    /**
     * Each takes the Long returned by the action of openCalendarDialog on AddEditTemplateView.
     */
    fun updateSaleDateBegin(date: Long)
    fun updateSaleDateEnd(date: Long)
    fun onTimeLifeClicked()
    fun updateBackgrounds(certificateTemplateForm: CertificateTemplateForm)
}
