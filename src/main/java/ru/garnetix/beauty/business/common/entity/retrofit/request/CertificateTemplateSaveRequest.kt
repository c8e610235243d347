/*
 * Flattens a certificate template into the string form fields sent to save it, section by section:
 * appearance, backgrounds, validity, price, selling period and amount. Lists become
 * bracket-indexed keys such as backgrounds[0]. The price and amount sections switch on string
 * codes, so only the fields for the chosen mode are put in the map.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

class CertificateTemplateSaveRequest(template: CertificateTemplateNM) : HashMap<String, String>() {

    init {
        // The key is added only when the template has an id; otherwise the map carries no
        // template_id at all.
        template.id?.let { put("template_id", template.id.toString()) }

        // appearance
        put("title", template.appearanceData.title)
        put("type", template.appearanceData.type)
        put("used_for", template.appearanceData.useFor)

        // background
        put("background_default", template.backgroundData.defaultId.toString())
        // Each background id gets its own indexed key in list order, so an empty list adds no
        // backgrounds entries.
        template.backgroundData.backgroundList.forEachIndexed { index, id ->
            put("backgrounds[$index]", id.toString())
        }
        put("text_hidden", template.appearanceData.hideText)

        // validity
        put("date_from_type", template.validityDataNM.validityDateType)
        put("date_from_range_type", template.validityDataNM.activePeriodType)
        put("date_from_range", template.validityDataNM.activePeriodValue)
        put("date_from", template.validityDataNM.activeDateFrom)
        put("date_to_range_type", template.validityDataNM.certificateLifeRangeType)
        put("date_to_range", template.validityDataNM.certificateLifeRangeValue)

        // price
        put("price_type", template.priceDataNM.priceType)
        // Price type "1" sends every fixed price as price[i][...]. Any other value, including an
        // unknown code, sends the single range price under price_r instead.
        if (template.priceDataNM.priceType == "1") {
            template.priceDataNM.fixedPriceList.forEachIndexed { index, price ->
                put("price[$index][id]", if(price.priceId == "0") "" else price.priceId)
                put("price[$index][from]", price.price)
                put("price[$index][discount_type]", price.discountType)
                put("price[$index][discount]", price.discount)

            }
        } else {
            // A null range price id is written as an empty string instead of the text "null".
            put("price_r[id]", "${template.priceDataNM.rangePrice.priceId ?: ""}")
            put("price_r[from]", template.priceDataNM.rangePrice.priceFrom)
            put("price_r[to]", template.priceDataNM.rangePrice.priceTo)
            put("price_r[discount]", template.priceDataNM.rangePrice.priceDiscount)
        }

        // sale data
        put("selling_from", template.saleDataNM.sellingFrom.toString())
        put("selling_to", template.saleDataNM.sellingTo.toString())

        // amount
        put("amount_set", template.amountDataNM.amountType)
        // The amount value is sent only when amount_set is "1"; any other code sends amount_set
        // alone.
        if (template.amountDataNM.amountType == "1") {
            put("amount", template.amountDataNM.amount)
        }
    }
}
