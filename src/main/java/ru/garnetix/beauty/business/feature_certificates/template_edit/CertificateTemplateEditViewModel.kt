/*
 * Drives the screen that creates or edits a certificate template: the view sends intents, and each
 * handler builds a new CertificateTemplateEditState by copying only the nested branch it changes.
 * An InitValues intent loads the certificate to edit; until then the state holds the defaults from
 * getInitialState. On save the certificate is checked, mapped by getTemplateDraft into a
 * CertificateTemplateDraft and sent through SaveCertificateTemplateUseCase. The design button
 * passes the current display values to BackgroundSettingsFragment, and the UpdateDesign intent
 * writes a new background list and hideText flag into the certificate.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common._domain._certificates.CertificateTemplateDraft
import ru.garnetix.beauty.business.common._domain._certificates.SaveCertificateTemplateUseCase
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.background_settings.BackgroundSettingsFragment
import ru.garnetix.beauty.business.feature_certificates.getUsedForString
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateBackground
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateDiscountType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatePriceType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateUseType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesDateType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DateUnits
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DiscreteCertificatePriceUi
import ru.garnetix.beauty.business.feature_certificates.main.mvi.ValueAndDateUnits
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditIntent
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

/**
 * The state is immutable and replaced through updateState, so every handler works on the state
 * passed to its lambda rather than on a copy read earlier.
 */
class CertificateTemplateEditViewModel : BaseMVIViewModel<CertificateTemplateEditState, CertificateTemplateEditIntent>() {

    /**
     * Built once per view model over the shared Repository instance and called only from
     * processOnSaveClick.
     */
    private val saveCertificateTemplateUseCase = SaveCertificateTemplateUseCase(Repository.instance)
    /**
     * Holds whatever checkedProject returned when this view model was constructed.
     */
    val project = Repository.instance.checkedProject

    /**
     * Default state with a blank certificate; processInitValues replaces the certificate but keeps
     * the selector and picker flags.
     */
    override fun getInitialState(): CertificateTemplateEditState {
        return CertificateTemplateEditState()
    }

    override fun processIntents(intent: CertificateTemplateEditIntent) {
        // Each intent runs in its own coroutine on the IO dispatcher. Handlers run one at a time
        // in the order the intents arrive, and view calls that need the main thread go through
        // runOnUi.
        launchInOrder {
            // Each branch unpacks the intent's fields and hands them to exactly one handler; the
            // handlers return nothing and act through state updates or view calls.
            when (intent) {
                is CertificateTemplateEditIntent.OnSaleEndDateChanged -> processOnSaleEndDateChanged(intent.millis)
                is CertificateTemplateEditIntent.OnSaleStartDateChanged -> processOnSaleStartDateChanged(intent.millis)
                is CertificateTemplateEditIntent.OnQuantityChange -> processOnQuantityChange(intent.value)
                is CertificateTemplateEditIntent.OnValidityPeriodChange -> processOnValidityPeriodChange(intent.valueAndDateUnits)
                is CertificateTemplateEditIntent.OnWhenUsageChange -> processOnWhenUsageChange(intent.valueAndDateUnits)
                is CertificateTemplateEditIntent.OnSelectValidityDate -> processOnSelectValidityDate(intent.date)
                is CertificateTemplateEditIntent.InitValues -> processInitValues(intent.certificate)
                is CertificateTemplateEditIntent.OnDatePickerShowClicked -> processOnDatePickerShowClicked()
                is CertificateTemplateEditIntent.OnShowValidityFromDateSelector -> processOnShowValidityFromDateSelector(intent.show)
                is CertificateTemplateEditIntent.OnChangeValidityDateType -> processOnChangeValidityDateType(intent.dateType)
                is CertificateTemplateEditIntent.OnDismissValidityDatePicker -> processOnDismissValidityDatePicker()
                is CertificateTemplateEditIntent.OnAddDiscretePriceClick -> processOnAddDiscretePriceClick()
                is CertificateTemplateEditIntent.OnCertificateTypeChange -> processOnCertificateTypeChange(intent.certificateType)
                is CertificateTemplateEditIntent.OnCertificatePriceTypeChange -> processOnCertificatePriceTypeChange(intent.priceType)
                is CertificateTemplateEditIntent.OnDeleteDiscretePrice -> processOnDeleteDiscretePrice(intent.price)
                is CertificateTemplateEditIntent.ChangeDiscretePriceDiscount -> processChangeDiscretePriceDiscount(intent.price, intent.value)
                is CertificateTemplateEditIntent.ChangeDiscretePriceDiscountType -> processChangeDiscretePriceDiscountType(intent.price, intent.discountType)
                is CertificateTemplateEditIntent.ChangeDiscretePriceValue -> processChangeDiscretePriceValue(intent.price, intent.value)
                is CertificateTemplateEditIntent.OnCertificateTitleChange -> processOnCertificateTitleChange(intent.title)
                is CertificateTemplateEditIntent.OnPriceRangeDiscountChange -> processOnPriceRangeDiscountChange(intent.discount)
                is CertificateTemplateEditIntent.OnPriceRangeFromChange -> processOnPriceRangeFromChange(intent.priceFrom)
                is CertificateTemplateEditIntent.OnPriceRangeToChange -> processOnPriceRangeToChange(intent.priceTo)
                is CertificateTemplateEditIntent.OnChangeUsageType -> processOnChangeUsageType(intent.certificateUseType)
                is CertificateTemplateEditIntent.OnShowUsageSelector -> processOnShowUsageSelector(intent.show)
                is CertificateTemplateEditIntent.UpdateDesign -> processUpdateDesign(intent.backgroundList, intent.hideText)
                is CertificateTemplateEditIntent.OnDesignChangeClick -> processOnDesignChangeClick()
                is CertificateTemplateEditIntent.OnSaveClick -> processOnSaveClick()
            }
        }
    }

    /**
     * Closes the picker without touching validWhenMillis, unlike processOnSelectValidityDate,
     * which stores the date and closes it in the same update.
     */
    private suspend fun processOnDismissValidityDatePicker() {
        updateState { it.copy(showApplicabilityDatePicker = false) }
    }

    /**
     * Replaces the whole background list and the hideText flag in one update; nothing else in the
     * certificate changes.
     */
    private suspend fun processUpdateDesign(backgroundList: ArrayList<CertificateBackground>, hideText: Boolean) {
        updateState { state ->
            state.copy(certificate = state.certificate.run { copy(backgroundList = backgroundList, hideText = hideText) })
        }
    }

    /**
     * Converts the UI model into the draft the use case accepts, turning every number into text
     * with toString, so a price of 1500f is sent as "1500.0" and a maxAmount of 10 as "10". Each
     * enum is mapped by a when expression, which must cover every constant, so a new constant
     * stops compilation until it gets a mapping here.
     */
    private fun CertificateTemplateUi.getTemplateDraft(): CertificateTemplateDraft {
        val mappedTemplateType: CertificateTemplateDraft.TemplateType = when (type) {
            CertificateTemplateType.CLASSIC -> CertificateTemplateDraft.TemplateType.CLASSIC
            CertificateTemplateType.DIGITAL -> CertificateTemplateDraft.TemplateType.DIGITAL
        }

        val mappedUsedFor: CertificateTemplateDraft.UsedFor = when (this.usageData.useFor) {
            CertificateUseType.ONLY_SERVICES -> CertificateTemplateDraft.UsedFor.SERVICES
            CertificateUseType.ONLY_GOODS -> CertificateTemplateDraft.UsedFor.GOODS
            CertificateUseType.SERVICES_AND_GOODS -> CertificateTemplateDraft.UsedFor.BOTH
        }

        // The activation period and the activation date are both sent whatever validType holds;
        // only dateFromType tells which one applies.
        val mappedValidity: CertificateTemplateDraft.Validity = with(receiver = usageData) {
            val mappedDateFromType = when (validType) {
                CertificatesDateType.PERIOD -> CertificateTemplateDraft.Validity.DateFromType.AFTER_PERIOD
                CertificatesDateType.DATE -> CertificateTemplateDraft.Validity.DateFromType.FROM_DATE
            }

            // UNLIMITED means the certificate is active at once (NOW) here, while the same unit
            // means an unlimited lifetime in the life-range mapping below.
            val mappedActivePeriodType = when (this.validWhenPeriod.units) {
                DateUnits.UNLIMITED -> CertificateTemplateDraft.Validity.ActivePeriodType.NOW
                DateUnits.DAY -> CertificateTemplateDraft.Validity.ActivePeriodType.DAY
                DateUnits.WEEK -> CertificateTemplateDraft.Validity.ActivePeriodType.WEEK
                DateUnits.MONTH -> CertificateTemplateDraft.Validity.ActivePeriodType.MONTH
                DateUnits.YEAR -> CertificateTemplateDraft.Validity.ActivePeriodType.YEAR
            }

            val mappedValidWhenValue = validWhenPeriod.value.toString()
            // Formatted even when validWhenMillis is 0, unlike the sale dates below, which become
            // null at 0.
            val mappedValidWhenDate = DateUtil.createDottedDate(validWhenMillis)

            val mappedLifeRangeType = when (this.validityPeriod.units) {
                DateUnits.UNLIMITED -> CertificateTemplateDraft.Validity.LifeRangeType.UNLIMITED
                DateUnits.DAY -> CertificateTemplateDraft.Validity.LifeRangeType.DAY
                DateUnits.WEEK -> CertificateTemplateDraft.Validity.LifeRangeType.WEEK
                DateUnits.MONTH -> CertificateTemplateDraft.Validity.LifeRangeType.MONTH
                DateUnits.YEAR -> CertificateTemplateDraft.Validity.LifeRangeType.YEAR
            }

            val mappedValidityValue = validityPeriod.value.toString()

            // Arguments are positional, so their order must match the Validity constructor's
            // parameter order.
            CertificateTemplateDraft.Validity(
                mappedDateFromType,
                mappedActivePeriodType,
                mappedValidWhenValue,
                mappedValidWhenDate,
                mappedLifeRangeType,
                mappedValidityValue
            )
        }

        val mappedPrice: CertificateTemplateDraft.Price = with(receiver = priceData) {
            when (this.priceType) {
                CertificatePriceType.DISCRETE -> {
                    // Each denomination keeps its id, price and discount as text; MONEY discounts
                    // are sent as FIXED.
                    CertificateTemplateDraft.Price.Fixed(
                        list = discretePriceList.map {
                            with(receiver = it) {
                                CertificateTemplateDraft.Price.FixedPrice(
                                    priceId = this.id.toString(),
                                    price = this.price.toString(),
                                    discount = this.discount.toString(),
                                    discountType = when (this.discountType) {
                                        CertificateDiscountType.MONEY -> CertificateTemplateDraft.Price.FixedPrice.DiscountType.FIXED
                                        CertificateDiscountType.PERCENT -> CertificateTemplateDraft.Price.FixedPrice.DiscountType.PERCENT
                                    }
                                )
                            }
                        }
                    )
                }

                CertificatePriceType.RANGE -> {
                    // The first argument is passed as null by position; the bounds and the
                    // whole-number percent are sent as text, so a discountPercent of 10 becomes
                    // "10".
                    CertificateTemplateDraft.Price.Range(
                        range = CertificateTemplateDraft.Price.RangePrice(
                            null,
                            from = rangePrice.priceFrom.toString(),
                            to = rangePrice.priceTo.toString(),
                            discount = rangePrice.discountPercent.toString(),
                        )
                    )
                }
            }
        }

        // A value of 0 means no start date was chosen and is sent as null.
        val mappedSaleStartDate = if (saleData.startPeriodMillis != 0L) {
            DateUtil.createDottedDate(saleData.startPeriodMillis)
        } else {
            null
        }

        val mappedSaleEndDate = if (saleData.endPeriodMillis != 0L) {
            DateUtil.createDottedDate(saleData.endPeriodMillis)
        } else {
            null
        }

        // A maxAmount of 0 means unlimited: amountLimited is false, yet amount is still sent as
        // "0".
        val mappedHasMaxAmount = saleData.maxAmount != 0

        // backgroundDefaultId is the id of the first background flagged as default, or 0 when none
        // is flagged; backgrounds keeps every id in list order.
        return CertificateTemplateDraft(
            id = id,
            title = title,
            type = mappedTemplateType,
            usedFor = mappedUsedFor,
            hideText = hideText,
            backgroundDefaultId = backgroundList.firstOrNull(predicate = CertificateBackground::isDefault)?.id ?: 0,
            backgrounds = backgroundList.map(transform = CertificateBackground::id),
            validity = mappedValidity,
            price = mappedPrice,
            sellingFrom = mappedSaleStartDate,
            sellingTo = mappedSaleEndDate,
            amountLimited = mappedHasMaxAmount,
            amount = saleData.maxAmount.toString()
        )
    }

    /**
     * The checks run in a fixed order and the first failure shows its message and stops, so at
     * most one message appears; for example, a RANGE certificate with priceFrom 0 and an empty
     * title shows only add_denomination_error.
     */
    private suspend fun processOnSaveClick() {
        // If no state exists yet, both price checks are false and the title check then fails,
        // showing fill_fields_correctly.
        val certificate = state.value?.certificate
        if (certificate?.priceData?.priceType == CertificatePriceType.DISCRETE &&
            certificate?.priceData?.discretePriceList?.isEmpty() == true
        ) {
            runOnUi { view?.showMessage(R.string.add_denomination_error) }
            return
        }
        // Only a bound equal to 0f is rejected; unparsable input has already become 0f in the
        // range handlers, so it is caught here.
        if (certificate?.priceData?.priceType == CertificatePriceType.RANGE &&
            (certificate?.priceData?.rangePrice?.priceFrom == 0f ||
                certificate?.priceData?.rangePrice?.priceTo == 0f)
        ) {
            runOnUi { view?.showMessage(R.string.add_denomination_error) }
            return
        }

        if (certificate?.title.isNullOrEmpty()) {
            runOnUi { view?.showMessage(R.string.fill_fields_correctly) }
            return
        }

        // A certificate with no background cannot be saved; the list is filled by
        // processUpdateDesign.
        if ((certificate?.backgroundList?.size ?: 0) <= 0) {
            runOnUi { view?.showMessage(R.string.choose_background) }
            return
        }

        // The title check has already returned when certificate is null, so this elvis only
        // narrows the type.
        val templateDraft = certificate?.getTemplateDraft() ?: return
        // safeApiCall takes the request, a success block and an error block; on success the result
        // key FRAGMENT_RESULT_CERTIFICATE_UPDATED goes out with an empty Bundle through mviBack,
        // and on failure the message from getApiError is shown on the UI thread.
        safeApiCall(
            { saveCertificateTemplateUseCase(templateDraft) },
            {
                view?.mviBack(
                    "FRAGMENT_RESULT_CERTIFICATE_UPDATED",
                    Bundle()
                )
            },
            { throwable ->
                runOnUi { view?.showMessage(getApiError(throwable).message) }
            }
        )
    }

    /**
     * Stored as given; 0 is read as no start date when the draft is built.
     */
    private suspend fun processOnSaleStartDateChanged(millis: Long) {
        updateState { state ->
            state.copy(certificate = state.certificate.run { copy(saleData = saleData.copy(startPeriodMillis = millis)) })
        }
    }

    /**
     * Stored as given; 0 is read as no end date when the draft is built.
     */
    private suspend fun processOnSaleEndDateChanged(millis: Long) {
        updateState { state ->
            state.copy(certificate = state.certificate.run { copy(saleData = saleData.copy(endPeriodMillis = millis)) })
        }
    }

    /**
     * 0 stands for an unlimited quantity in both the draft and the design screen.
     */
    private suspend fun processOnQuantityChange(quantity: Int) {
        updateState { state ->
            state.copy(certificate = state.certificate.run { copy(saleData = saleData.copy(maxAmount = quantity)) })
        }
    }

    /**
     * validityPeriod is the lifetime, sent as LifeRangeType and its value.
     */
    private suspend fun processOnValidityPeriodChange(valueAndDateUnits: ValueAndDateUnits) {
        updateState { state ->
            state.copy(certificate = state.certificate.run {
                copy(usageData = usageData.copy(validityPeriod = valueAndDateUnits))
            })
        }
    }

    /**
     * validWhenPeriod is the delay before the certificate becomes active, sent as ActivePeriodType
     * and its value.
     */
    private suspend fun processOnWhenUsageChange(valueAndDateUnits: ValueAndDateUnits) {
        updateState { state ->
            state.copy(certificate = state.certificate.run {
                copy(usageData = usageData.copy(validWhenPeriod = valueAndDateUnits))
            })
        }
    }

    /**
     * Stores midnight of the chosen day in the device's time zone, so in a zone at UTC+3 the value
     * is three hours before UTC midnight of that day, and the picker is closed in the same update.
     */
    private suspend fun processOnSelectValidityDate(date: LocalDate) {
        updateState { state ->
            state.copy(
                certificate = state.certificate.run {
                    copy(
                        usageData = usageData.copy(
                            validWhenMillis = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                        )
                    )
                },
                showApplicabilityDatePicker = false
            )
        }
    }

    private suspend fun processOnDatePickerShowClicked() {
        updateState { it.copy(showApplicabilityDatePicker = true) }
    }

    private suspend fun processOnShowValidityFromDateSelector(show: Boolean) {
        updateState { it.copy(showValidityFromSelector = show) }
    }

    /**
     * Choosing a date type also closes its selector in the same update, so the view never shows
     * the selector with the new type.
     */
    private suspend fun processOnChangeValidityDateType(dateType: CertificatesDateType) {
        updateState { state ->
            state.copy(
                certificate = state.certificate.run { copy(usageData = usageData.copy(validType = dateType)) },
                showValidityFromSelector = false
            )
        }
    }

    /**
     * Replaces the whole certificate; the selector and picker flags keep their current values.
     */
    private suspend fun processInitValues(certificate: CertificateTemplateUi) {
        updateState { it.copy(certificate = certificate) }
    }

    /**
     * Matches by id, so every entry with that id gets the new discount; text that doesn't parse as
     * a Float becomes 0f, and no formatting is applied, unlike a type change.
     */
    private suspend fun processChangeDiscretePriceDiscount(price: DiscreteCertificatePriceUi, value: String) {
        updateState { state ->
            state.copy(certificate = state.certificate.run {
                copy(priceData = priceData.copy(discretePriceList = priceData.discretePriceList.map {
                    if (it.id == price.id) it.copy(discount = value.toFloatOrNull() ?: 0f) else it
                }))
            })
        }
    }

    private suspend fun processChangeDiscretePriceDiscountType(
        price: DiscreteCertificatePriceUi,
        discountType: CertificateDiscountType
    ) {
        // The current discount is parsed again for the new type, so switching between MONEY and
        // PERCENT normalizes the existing value instead of resetting it.
        updateState { state ->
            state.copy(certificate = state.certificate.run {
                copy(priceData = priceData.copy(discretePriceList = priceData.discretePriceList.map {
                    if (it.id == price.id) {
                        it.copy(
                            discountType = discountType,
                            discount = calculateDiscountValue(discountType, it.discount.toString())
                        )
                    } else {
                        it
                    }
                }))
            })
        }
    }

    // Money values may use a comma as decimal separator, percents are kept as whole numbers
    internal fun calculateDiscountValue(type: CertificateDiscountType, stringValue: String): Float {
        // Normalizes the text for the given type, then parses it; if toMoneyValue returns "10,5",
        // the replace turns it into "10.5" and the result is 10.5f, and anything still unparsable
        // becomes 0f.
        return when (type) {
            CertificateDiscountType.MONEY ->
                FormatUtils.toMoneyValue(stringValue).replace(",", ".").toFloatOrNull() ?: 0f

            CertificateDiscountType.PERCENT ->
                FormatUtils.toIntPercentString(stringValue).toFloatOrNull() ?: 0f
        }
    }

    /**
     * Applies the same normalization as calculateDiscountValue but returns the text unparsed, so
     * the result may still be empty or non-numeric.
     */
    internal fun transformDiscountString(type: CertificateDiscountType, stringValue: String): String {
        return when (type) {
            CertificateDiscountType.MONEY -> FormatUtils.toMoneyValue(stringValue).replace(",", ".")
            CertificateDiscountType.PERCENT -> FormatUtils.toIntPercentString(stringValue)
        }
    }

    private suspend fun processChangeDiscretePriceValue(price: DiscreteCertificatePriceUi, value: String) {
        // The field's text and the price with its discount are kept too (a price that does not
        // parse is stored as 0f).
        updateState { state -> changeDiscretePriceValue(state, price, value) }
    }

    /**
     * Appends a denomination built from DiscreteCertificatePriceUi's defaults; edits and deletes
     * find rows by id, so each row needs its own id to affect only itself.
     */
    private suspend fun processOnAddDiscretePriceClick() {
        updateState { state ->
            state.copy(certificate = state.certificate.run {
                copy(priceData = priceData.copy(discretePriceList = priceData.discretePriceList + DiscreteCertificatePriceUi()))
            })
        }
    }

    /**
     * Only the selector changes; both the discrete list and the range values are kept, and
     * getTemplateDraft sends only the one that matches priceType.
     */
    private suspend fun processOnCertificatePriceTypeChange(priceType: CertificatePriceType) {
        updateState { state ->
            state.copy(certificate = state.certificate.run { copy(priceData = priceData.copy(priceType = priceType)) })
        }
    }

    /**
     * Stored without checks; an empty title is rejected only at save.
     */
    private suspend fun processOnCertificateTitleChange(title: String) {
        updateState { state ->
            state.copy(certificate = state.certificate.copy(title = title))
        }
    }

    private suspend fun processOnCertificateTypeChange(certificateType: CertificateTemplateType) {
        updateState { state ->
            state.copy(certificate = state.certificate.copy(type = certificateType))
        }
    }

    /**
     * Removes every entry whose id matches, leaving the rest in their order.
     */
    private suspend fun processOnDeleteDiscretePrice(price: DiscreteCertificatePriceUi) {
        updateState { state ->
            state.copy(certificate = state.certificate.run {
                copy(priceData = priceData.copy(discretePriceList = priceData.discretePriceList.filter { it.id != price.id }))
            })
        }
    }

    /**
     * Does nothing when no view is attached. The display values are read from the current state in
     * the coroutine, with blank text or an empty list when state is missing, and only the
     * navigation call is moved to the UI thread.
     */
    private suspend fun processOnDesignChangeClick() {
        view?.let { view ->
            val backgroundList = state.value?.certificate?.backgroundList ?: emptyList()
            val title = state.value?.certificate?.title ?: ""
            val usageAs =
                state.value?.certificate?.getUsedForString() ?: ""
            val cost = state.value?.certificate?.priceString ?: ""
            // A maxAmount of 0 is shown as the localized unlimited text; any other value is shown
            // as its number.
            val quantity = if (state.value?.certificate?.saleData?.maxAmount == 0) {
                App.getStr(R.string.unlimited)
            } else {
                state.value?.certificate?.saleData?.maxAmount.toString()
            }
            val hideText = state.value?.certificate?.hideText ?: false
            runOnUi {
                view.mviForward(
                    BackgroundSettingsFragment.newInstance(
                        backgroundList,
                        title,
                        usageAs,
                        cost,
                        quantity,
                        hideText
                    )
                )
            }
        }
    }

    /**
     * The discount is parsed as an Int, so text like "10.5" is stored as 0.
     */
    private suspend fun processOnPriceRangeDiscountChange(discount: String) {
        updateState { state ->
            state.copy(certificate = state.certificate.run {
                // Percent discount, from bound and to bound all fall back to 0 on unparsable
                // text, and only the bounds are checked by save.
                copy(priceData = priceData.copy(rangePrice = priceData.rangePrice.copy(discountPercent = discount.toIntOrNull() ?: 0)))
            })
        }
    }

    /**
     * Text that doesn't parse as a Float, such as "1 500" with a space, is stored as 0f, and save
     * then rejects the range.
     */
    private suspend fun processOnPriceRangeFromChange(priceFrom: String) {
        updateState { state ->
            state.copy(certificate = state.certificate.run {
                copy(priceData = priceData.copy(rangePrice = priceData.rangePrice.copy(priceFrom = priceFrom.toFloatOrNull() ?: 0f)))
            })
        }
    }

    private suspend fun processOnPriceRangeToChange(priceTo: String) {
        updateState { state ->
            state.copy(certificate = state.certificate.run {
                copy(priceData = priceData.copy(rangePrice = priceData.rangePrice.copy(priceTo = priceTo.toFloatOrNull() ?: 0f)))
            })
        }
    }

    /**
     * Choosing a usage type also closes the usage selector in the same update.
     */
    private suspend fun processOnChangeUsageType(certificateUseType: CertificateUseType) {
        updateState { state ->
            state.copy(
                certificate = state.certificate.run { copy(usageData = usageData.copy(useFor = certificateUseType)) },
                showUsageSelector = false
            )
        }
    }

    /**
     * Only toggles the selector's visibility; the chosen usage type is set by
     * processOnChangeUsageType.
     */
    private suspend fun processOnShowUsageSelector(show: Boolean) {
        updateState { it.copy(showUsageSelector = show) }
    }
}
