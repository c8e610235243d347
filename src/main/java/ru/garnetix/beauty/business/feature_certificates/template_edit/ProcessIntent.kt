/*
 * Dispatches each certificate template edit intent to its matching process handler on the view
 * model, passing along only the fields that handler needs, such as a price, a value, a show flag,
 * a date or the whole certificate. Because it is a suspend function, it must be called from a
 * coroutine, and any handler it reaches may suspend. The `when` is the function's expression body
 * with no else branch, so the compiler requires every intent kind to be covered, and adding a new
 * intent without a branch here stops compilation. The result of whichever handler runs is what
 * this function returns.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditIntent

/** Маршрутизация интентов */
suspend fun CertificateTemplateEditViewModel.processIntent(
    intent: CertificateTemplateEditIntent,
) = when (intent) {
    is CertificateTemplateEditIntent.ChangeDiscretePriceDiscount ->
        processChangeDiscretePriceDiscount(intent.price, intent.value)
    is CertificateTemplateEditIntent.ChangeDiscretePriceDiscountType ->
        processChangeDiscretePriceDiscountType(intent.price, intent.discountType)
    is CertificateTemplateEditIntent.ChangeDiscretePriceValue ->
        processChangeDiscretePriceValue(intent.price, intent.value)
    is CertificateTemplateEditIntent.OnAddDiscretePriceClick ->
        processOnAddDiscretePriceClick()
    is CertificateTemplateEditIntent.OnCertificatePriceTypeChange ->
        processOnCertificatePriceTypeChange(intent.priceType)
    is CertificateTemplateEditIntent.OnCertificateTitleChange ->
        processOnCertificateTitleChange(intent.title)
    is CertificateTemplateEditIntent.OnCertificateTypeChange ->
        processOnCertificateTypeChange(intent.certificateType)
    is CertificateTemplateEditIntent.OnDeleteDiscretePrice ->
        processOnDeleteDiscretePrice(intent.price)
    is CertificateTemplateEditIntent.OnDesignChangeClick ->
        processOnDesignChangeClick()
    is CertificateTemplateEditIntent.OnPriceRangeDiscountChange ->
        processOnPriceRangeDiscountChange(intent.discount)
    is CertificateTemplateEditIntent.OnPriceRangeFromChange ->
        processOnPriceRangeFromChange(intent.priceFrom)
    is CertificateTemplateEditIntent.OnPriceRangeToChange ->
        processOnPriceRangeToChange(intent.priceTo)
    is CertificateTemplateEditIntent.OnChangeUsageType ->
        processOnChangeUsageType(intent.certificateUseType)
    is CertificateTemplateEditIntent.OnShowUsageSelector ->
        processOnShowUsageSelector(intent.show)
    is CertificateTemplateEditIntent.OnChangeValidityDateType ->
        processOnChangeValidityDateType(intent.dateType)
    is CertificateTemplateEditIntent.OnShowValidityFromDateSelector ->
        processOnShowValidityFromDateSelector(intent.show)
    // This branch has no `is`, so it matches by equality against a single object rather than by
    // type. The intent carries no fields, so the handler takes no arguments. Other branches for
    // intents that carry no data still use `is`, and either form matches an object.
    CertificateTemplateEditIntent.OnDismissValidityDatePicker ->
        processOnDismissValidityDatePicker()
    is CertificateTemplateEditIntent.OnDatePickerShowClicked ->
        processOnDatePickerShowClicked()
    is CertificateTemplateEditIntent.OnSelectValidityDate ->
        processOnSelectValidityDate(intent.date)
    is CertificateTemplateEditIntent.OnQuantityChange ->
        processOnQuantityChange(intent.value)
    is CertificateTemplateEditIntent.OnValidityPeriodChange ->
        processOnValidityPeriodChange(intent.valueAndDateUnits)
    is CertificateTemplateEditIntent.OnWhenUsageChange ->
        processOnWhenUsageChange(intent.valueAndDateUnits)
    is CertificateTemplateEditIntent.OnSaleEndDateChanged ->
        processOnSaleEndDateChanged(intent.millis)
    is CertificateTemplateEditIntent.OnSaleStartDateChanged ->
        processOnSaleStartDateChanged(intent.millis)
    is CertificateTemplateEditIntent.OnSaveClick ->
        processOnSaveClick()
    is CertificateTemplateEditIntent.UpdateDesign ->
        processUpdateDesign(intent.backgroundList, intent.hideText)
    is CertificateTemplateEditIntent.InitValues ->
        processInitValues(intent.certificate)
}
