/*
 * Converts a certificate template from the network response into the UI model used by the
 * certificates screen. Missing fields fall back to zero, empty strings or empty lists. Numeric and
 * string codes become enums, and date strings become epoch millis. The placeholder date
 * "0000-00-00 00:00:00" is treated as no date. Price entries with type "1" become discrete price
 * rows, each with a derived discount and sale price, and the first other entry becomes the range
 * price.
 */
package ru.garnetix.beauty.business.feature_certificates.main.mvi

import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.CertificateTemplatesResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.toMillisWithTime

/**
 * Two date fields are read twice with different fallbacks. A placeholder sellingFrom gives 0 in
 * usageData but the current time in saleData, while sellingTo gives 0 in both.
 */
fun CertificateTemplatesResponse.CertificateTemplateNM.toUiModel(): CertificateTemplateUi {
    return CertificateTemplateUi(
        id = this.id ?: 0,
        title = this.title ?: "",
        type = if (this.type == 1) CertificateTemplateType.CLASSIC else CertificateTemplateType.DIGITAL,
        availableOnline = this.isOnline == 1,
        usageData = UsageData(
            useFor = when (this.usedFor) {
                // A null or unknown usedFor code falls through to SERVICES_AND_GOODS.
                1 -> CertificateUseType.ONLY_SERVICES
                2 -> CertificateUseType.ONLY_GOODS
                else -> CertificateUseType.SERVICES_AND_GOODS
            },
            validType = if (this.dateFromTypeId == 1) CertificatesDateType.PERIOD else CertificatesDateType.DATE,
            validWhenMillis = if (this.dateFrom != "0000-00-00 00:00:00") this.dateFrom?.let { it.toMillisWithTime() } ?: 0L else 0L,
            validWhenPeriod = ValueAndDateUnits(
                value = this.dateFromRange ?: 0,
                units = when (this.dateFromRangeTypeId) {
                    // Codes 1 to 4 select a unit; null or any other code means UNLIMITED, and the
                    // value then defaults to 0 if it is missing.
                    1 -> DateUnits.DAY
                    2 -> DateUnits.WEEK
                    3 -> DateUnits.MONTH
                    4 -> DateUnits.YEAR
                    else -> DateUnits.UNLIMITED
                }
            ),
            validityPeriod = ValueAndDateUnits(
                value = this.dateToRange ?: 0,
                units = when (this.dateToRangeTypeId) {
                    // The same code table as the start period, applied to the validity length.
                    1 -> DateUnits.DAY
                    2 -> DateUnits.WEEK
                    3 -> DateUnits.MONTH
                    4 -> DateUnits.YEAR
                    else -> DateUnits.UNLIMITED
                }
            ),
            sellingTo = if (this.sellingTo != "0000-00-00 00:00:00") this.sellingTo?.let { it.toMillisWithTime() } ?: 0L else 0L,
            sellingFrom = if (this.sellingFrom != "0000-00-00 00:00:00") this.sellingFrom?.let { it.toMillisWithTime() } ?: 0L else 0L,
        ),
        hideText = this.hideText == "1",
        backgroundList = this.backgrounds?.list?.map { bg ->
            CertificateBackground(
                isDefault = bg?.default == "1",
                id = bg?.id?.toIntOrNull() ?: 0,
                imageUrl = bg?.imageUrl ?: "",
                isBlocked = bg?.blocked == "1"
            )
        } ?: listOf(),
        priceData = PriceData(
            priceType = if (this.priceType == "1") CertificatePriceType.DISCRETE else CertificatePriceType.RANGE,
            discretePriceList = this.prices?.filter { price -> price?.priceTypeId == "1" }?.map { price ->
                val nominal = price?.priceFrom?.replace(",", ".")?.toFloatOrNull() ?: 0f
                // Commas are swapped for dots before parsing, so "1500,50" parses to 1500.5, and
                // unparseable text gives 0.
                val discountAbsolute = price?.discountAbsolute?.replace(",", ".")?.toFloatOrNull() ?: 0f
                val discountPercent = price?.discountPercent?.toIntOrNull() ?: 0


                // Order matters. With a percent of 100 and an absolute of 200, the first branch
                // gives MONEY 200. With a percent of 10 and an absolute of 0, the result is
                // PERCENT 10. When both are zero, the type is MONEY with value 0.
                val discountType = when {
                    discountPercent == 100 && discountAbsolute > 0f -> CertificateDiscountType.MONEY
                    discountPercent > 0 -> CertificateDiscountType.PERCENT
                    discountAbsolute > 0f -> CertificateDiscountType.MONEY
                    else -> CertificateDiscountType.MONEY
                }

                // Значение скидки
                val discountValue = when (discountType) {
                    // The discount value follows the chosen type, so the absolute amount is
                    // dropped whenever PERCENT wins.
                    CertificateDiscountType.MONEY -> discountAbsolute
                    CertificateDiscountType.PERCENT -> discountPercent.toFloat()
                }

                // Цена продажи с учётом скидки
                val salePrice = when (discountType) {
                    // The percent is clamped to 0..100, so a nominal of 1000 at 15% gives 850.
                    CertificateDiscountType.PERCENT -> (nominal * (1 - discountPercent.coerceIn(0, 100) / 100f)).coerceAtLeast(0f)
                    // The result is floored at zero, so a nominal of 1000 minus 1200 gives 0
                    // rather than a negative price.
                    CertificateDiscountType.MONEY -> (nominal - discountAbsolute).coerceAtLeast(0f)
                }
                // idInList is the position in the full unfiltered prices list, so range entries
                // leave gaps between discrete rows. discountString is the Float's text form, for
                // example "15.0".
                DiscreteCertificatePriceUi(
                    id = price?.id?.toIntOrNull() ?: 0,
                    idInList = prices?.indexOf(price) ?: 0,
                    price = nominal,
                    priceString = (price?.priceFrom?.replace(",", ".") ?: ""),
                    discount = discountValue,
                    discountString = discountValue.toString(),
                    discountType = discountType,
                    priceWithDiscount = salePrice
                )

            } ?: listOf(),
            rangePrice = this.prices?.firstOrNull { price -> price?.priceTypeId != "1" }?.let { price ->
                RangeCertificatePrice(
                    priceFrom = price.priceFrom?.replace(",", ".")?.toFloatOrNull() ?: 0f,
                    priceTo = price.priceTo?.replace(",", ".")?.toFloatOrNull() ?: 0f,
                    discountPercent = price.discountPercent?.toIntOrNull() ?: 0
                )
            } ?: RangeCertificatePrice()
        ),
        saleData = SaleData(
            soldAmount = this.soldAmount ?: 0,
            maxAmount = this.maxAmount ?: 0, // из поля maxAmount
            startPeriodMillis = if (sellingFrom != "0000-00-00 00:00:00") sellingFrom?.let { it.toMillisWithTime() } ?: 0L else DateUtil.getNowMillis(),
            endPeriodMillis = if (sellingTo != "0000-00-00 00:00:00") sellingTo?.let { it.toMillisWithTime() } ?: 0L else 0L
        ),
        certificateStatus = when (this.statusId) {
            // A null or unknown statusId maps to ARCHIVED.
            1 -> CertificateStatus.ACTIVE
            2 -> CertificateStatus.NOT_ACTIVE
            else -> CertificateStatus.ARCHIVED
        },
        priceString = this.priceString ?: ""
    )
}
