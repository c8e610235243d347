/*
 * Flattens a CertificateTemplateNM into a string map of form fields, section by section:
 * appearance, backgrounds, validity, price, sale window and amount. The price fields written
 * depend on priceType, and amount is written only for one amountType.
 */
package ru.garnetix.beauty.business.core_network.certificetes

class CertificateTemplateSaveRequest(
    template: CertificateTemplateNM
) : HashMap<String, String>() {

    init {
        // template_id is put in only when the template has an id; otherwise the key is absent.
        if (template.id != null) this["template_id"] = template.id.toString()
        this["title"] = template.appearanceData.title
        this["type"] = template.appearanceData.type
        this["used_for"] = template.appearanceData.useFor

        this["background_default"] = template.backgroundData.defaultId.toString()
        template.backgroundData.backgroundList.forEachIndexed { index, i ->
            this["backgrounds[$index]"] = i.toString()
        }
        this["text_hidden"] = template.appearanceData.hideText

        this["date_from_type"] = template.validityDataNM.validityDateType
        this["date_from_range_type"] = template.validityDataNM.activePeriodType
        this["date_from_range"] = template.validityDataNM.activePeriodValue
        this["date_from"] = template.validityDataNM.activeDateFrom
        this["date_to_range_type"] = template.validityDataNM.certificateLifeRangeType
        this["date_to_range"] = template.validityDataNM.certificateLifeRangeValue

        this["price_type"] = template.priceDataNM.priceType
        // A priceType of "1" sends each fixed price as price[index][...] entries; any other value
        // sends the single range price under price_r.
        if (template.priceDataNM.priceType == "1") {
            template.priceDataNM.fixedPriceList.forEachIndexed { index, fixedPriceNM ->
                this["price[$index][id]"] = if (fixedPriceNM.priceId != "0") fixedPriceNM.priceId else ""
                this["price[$index][from]"] = fixedPriceNM.price
                this["price[$index][discount_type]"] = fixedPriceNM.discountType
                this["price[$index][discount]"] = fixedPriceNM.discount
            }
        } else {
            // A null range price id is sent as an empty string.
            this["price_r[id]"] = template.priceDataNM.rangePrice.priceId ?: ""
            this["price_r[from]"] = template.priceDataNM.rangePrice.priceFrom
            this["price_r[to]"] = template.priceDataNM.rangePrice.priceTo
            this["price_r[discount]"] = template.priceDataNM.rangePrice.priceDiscount
        }

        this["selling_from"] = template.saleDataNM.sellingFrom.toString()
        this["selling_to"] = template.saleDataNM.sellingTo.toString()

        this["amount_set"] = template.amountDataNM.amountType
        // amount is only put in when amountType is "1"; otherwise only amount_set is sent.
        if (template.amountDataNM.amountType == "1")
            this["amount"] = template.amountDataNM.amount
    }

}
