/*
 * Defines the closed set of events that an edit screen for a certificate template can send, and
 * each case carries only the data that its event needs. Cases without a payload are data objects,
 * and the rest are data classes, so two events with equal payloads compare equal. Because the
 * class is sealed, a when over it can be exhaustive without an else branch, and adding a case
 * forces every such when to handle it.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.mvi

import java.time.LocalDate
import java.util.ArrayList

import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateBackground
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateDiscountType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatePriceType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateUseType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesDateType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DiscreteCertificatePriceUi
import ru.garnetix.beauty.business.feature_certificates.main.mvi.ValueAndDateUnits

sealed class CertificateTemplateEditIntent {
    data object OnDatePickerShowClicked : CertificateTemplateEditIntent()

    /**
     * The price field names the discrete price entry to change. The value is the raw text as
     * typed, kept as a String so that parsing happens wherever this event is handled.
     */
    data class ChangeDiscretePriceValue(
        val price: DiscreteCertificatePriceUi,
        val value: String
    ) : CertificateTemplateEditIntent()

    data class ChangeDiscretePriceDiscountType(
        val price: DiscreteCertificatePriceUi,
        val discountType: CertificateDiscountType
    ) : CertificateTemplateEditIntent()

    data class ChangeDiscretePriceDiscount(
        val price: DiscreteCertificatePriceUi,
        val value: String
    ) : CertificateTemplateEditIntent()

    /**
     * Identifies the entry to remove by the entry itself rather than by its position.
     */
    data class OnDeleteDiscretePrice(val price: DiscreteCertificatePriceUi) :
        CertificateTemplateEditIntent()

    data object OnAddDiscretePriceClick : CertificateTemplateEditIntent()

    data class OnCertificatePriceTypeChange(val priceType: CertificatePriceType) :
        CertificateTemplateEditIntent()

    data class OnCertificateTypeChange(val certificateType: CertificateTemplateType) :
        CertificateTemplateEditIntent()

    data class OnCertificateTitleChange(val title: String) : CertificateTemplateEditIntent()

    data object OnDesignChangeClick : CertificateTemplateEditIntent()

    /**
     * Takes a java.util.ArrayList rather than a read-only List. The hideText flag travels
     * alongside it in the same event.
     */
    data class UpdateDesign(
        val backgroundList: ArrayList<CertificateBackground>,
        val hideText: Boolean
    ) : CertificateTemplateEditIntent()

    data class OnChangeUsageType(val certificateUseType: CertificateUseType) :
        CertificateTemplateEditIntent()

    /**
     * Shares the ValueAndDateUnits payload type with OnValidityPeriodChange, so only the case
     * tells the two settings apart.
     */
    data class OnWhenUsageChange(val valueAndDateUnits: ValueAndDateUnits) :
        CertificateTemplateEditIntent()

    data class OnValidityPeriodChange(val valueAndDateUnits: ValueAndDateUnits) :
        CertificateTemplateEditIntent()

    /**
     * Sale dates arrive as Long millisecond values, while OnSelectValidityDate takes a LocalDate,
     * so the two date paths use different types.
     */
    data class OnSaleEndDateChanged(val millis: Long) : CertificateTemplateEditIntent()
    data class OnSaleStartDateChanged(val millis: Long) : CertificateTemplateEditIntent()
    /**
     * The quantity is already an Int, unlike the String-valued price fields.
     */
    data class OnQuantityChange(val value: Int) : CertificateTemplateEditIntent()

    data object OnSaveClick : CertificateTemplateEditIntent()

    /**
     * Carries a complete CertificateTemplateUi in one event rather than field by field.
     */
    data class InitValues(val certificate: CertificateTemplateUi) : CertificateTemplateEditIntent()
    /**
     * The range bounds and the discount stay raw Strings, so an empty or non-numeric entry can
     * reach the handler.
     */
    data class OnPriceRangeFromChange(val priceFrom: String) : CertificateTemplateEditIntent()
    data class OnPriceRangeToChange(val priceTo: String) : CertificateTemplateEditIntent()
    data class OnPriceRangeDiscountChange(val discount: String) : CertificateTemplateEditIntent()

    data class OnChangeValidityDateType(val dateType: CertificatesDateType) : CertificateTemplateEditIntent()

    data object OnDismissValidityDatePicker : CertificateTemplateEditIntent()

    data class OnSelectValidityDate(val date: LocalDate) : CertificateTemplateEditIntent()

    /**
     * Both selector cases take a Boolean, so one case serves for showing and for hiding.
     */
    data class OnShowValidityFromDateSelector(val show: Boolean) : CertificateTemplateEditIntent()
    data class OnShowUsageSelector(val show: Boolean) : CertificateTemplateEditIntent()
}
