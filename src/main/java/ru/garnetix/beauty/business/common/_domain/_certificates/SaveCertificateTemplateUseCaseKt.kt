/*
 * Maps a certificate template draft onto the network template model. Each draft enum becomes a
 * string code, and the flat draft fields are regrouped into appearance, background, validity,
 * price, sale and amount blocks. Price is the only part whose structure branches: a fixed-price
 * draft fills the price list, and a range draft fills the single range block.
 */
package ru.garnetix.beauty.business.common._domain._certificates

import ru.garnetix.beauty.business.core_network.certificetes.AmountDataNM
import ru.garnetix.beauty.business.core_network.certificetes.AppearanceDataNM
import ru.garnetix.beauty.business.core_network.certificetes.BackgroundDataNM
import ru.garnetix.beauty.business.core_network.certificetes.CertificateTemplateNM
import ru.garnetix.beauty.business.core_network.certificetes.FixedPriceNM
import ru.garnetix.beauty.business.core_network.certificetes.PriceDataNM
import ru.garnetix.beauty.business.core_network.certificetes.RangePriceNM
import ru.garnetix.beauty.business.core_network.certificetes.SaleDataNM
import ru.garnetix.beauty.business.core_network.certificetes.ValidityDataNM

/**
 * Every when here lists each enum value with no else branch, so adding a value to a draft enum
 * fails compilation until it gets a code.
 */
internal fun CertificateTemplateDraft.toNM(): CertificateTemplateNM {
    // Codes are built by position. For example, a DIGITAL template used for BOTH with hideText
    // false yields type "2", useFor "3" and hideText "2". In the amount block, amountLimited
    // becomes "1" or "0", and a null amount becomes an empty string, independently of the flag.
    return CertificateTemplateNM(
        id = id,
        appearanceData = AppearanceDataNM(
            title = title,
            type = when (type) {
                CertificateTemplateDraft.TemplateType.CLASSIC -> "1"
                CertificateTemplateDraft.TemplateType.DIGITAL -> "2"
            },
            useFor = when (usedFor) {
                // BOTH has its own code and is not a combination of the SERVICES and GOODS codes.
                CertificateTemplateDraft.UsedFor.SERVICES -> "1"
                CertificateTemplateDraft.UsedFor.GOODS -> "2"
                CertificateTemplateDraft.UsedFor.BOTH -> "3"
            },
            hideText = if (hideText) "1" else "2",
        ),
        backgroundData = BackgroundDataNM(
            backgroundList = backgrounds,
            defaultId = backgroundDefaultId
        ),
        validityDataNM = ValidityDataNM(
            validityDateType = when (validity.dateFromType) {
                // The start rule is coded separately from the period unit. Both activePeriodValue
                // and activeDateFrom are passed through whichever start type is set.
                CertificateTemplateDraft.Validity.DateFromType.AFTER_PERIOD -> "1"
                CertificateTemplateDraft.Validity.DateFromType.FROM_DATE -> "2"
            },
            activePeriodType = when (validity.activePeriodType) {
                // The active period starts its codes at NOW = "0", while the life range below uses
                // "0" for UNLIMITED. The same code therefore means different things in the two
                // fields.
                CertificateTemplateDraft.Validity.ActivePeriodType.NOW -> "0"
                CertificateTemplateDraft.Validity.ActivePeriodType.DAY -> "1"
                CertificateTemplateDraft.Validity.ActivePeriodType.WEEK -> "2"
                CertificateTemplateDraft.Validity.ActivePeriodType.MONTH -> "3"
                CertificateTemplateDraft.Validity.ActivePeriodType.YEAR -> "4"
            },
            activePeriodValue = validity.activePeriodValue,
            activeDateFrom = validity.activeDateFrom,
            certificateLifeRangeType = when (validity.lifeRangeType) {
                // The life range shares the "1" to "4" unit codes with the active period.
                // lifeRangeValue is sent unchanged whatever the type, including UNLIMITED.
                CertificateTemplateDraft.Validity.LifeRangeType.UNLIMITED -> "0"
                CertificateTemplateDraft.Validity.LifeRangeType.DAY -> "1"
                CertificateTemplateDraft.Validity.LifeRangeType.WEEK -> "2"
                CertificateTemplateDraft.Validity.LifeRangeType.MONTH -> "3"
                CertificateTemplateDraft.Validity.LifeRangeType.YEAR -> "4"
            },
            certificateLifeRangeValue = validity.lifeRangeValue,
        ),
        priceDataNM = when (val p = price) {
            is CertificateTemplateDraft.Price.Fixed -> PriceDataNM(
                priceType = "1",
                fixedPriceList = p.list.map { fp ->
                    FixedPriceNM(
                        priceId = fp.priceId ?: "0",
                        price = fp.price,
                        discount = fp.discount,
                        discountType = when (fp.discountType) {
                            // Above this, a fixed price with a null priceId is sent with priceId
                            // "0". The discount type is sent as a word rather than a digit code.
                            CertificateTemplateDraft.Price.FixedPrice.DiscountType.FIXED -> "fixed"
                            CertificateTemplateDraft.Price.FixedPrice.DiscountType.PERCENT -> "percent"
                        }
                    )
                },
                rangePrice = RangePriceNM(priceFrom = "", priceTo = "", priceDiscount = "")
            )
            is CertificateTemplateDraft.Price.Range -> PriceDataNM(
                priceType = "2",
                fixedPriceList = emptyList(),
                rangePrice = p.range.let {
                    // The range branch sends an empty fixedPriceList and copies the range's
                    // priceId, bounds and discount unchanged. The fixed branch above still builds
                    // a range block, with empty strings.
                    RangePriceNM(
                        priceId = it.priceId,
                        priceFrom = it.from,
                        priceTo = it.to,
                        priceDiscount = it.discount,
                    )
                }
            )
        },
        saleDataNM = SaleDataNM(
            sellingFrom = sellingFrom,
            sellingTo = sellingTo,
        ),
        amountDataNM = AmountDataNM(
            amountType = if (amountLimited) "1" else "0",
            amount = amount ?: ""
        ),
    )
}
