/*
 * Flattens filter items into bracketed filters[...] keys for a mailing price and recipients-count
 * request. Each filter subtype chooses its own key shape, and other subtypes add nothing.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.filter.FilterDateRange
import ru.garnetix.beauty.business.common.entity.filter.FilterInt
import ru.garnetix.beauty.business.common.entity.filter.FilterIntRange
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.FilterMulti
import ru.garnetix.beauty.business.common.entity.filter.FilterSingle
import ru.garnetix.beauty.business.common.entity.filter.FilterValue

class MailingPriceAndRecipientsCountRequest(
    filters: List<FilterItem>,
    isCheckAgreement: String?
): HashMap<String, String?>() {
    init {
        // The agreement flag is sent only when given.
        if(isCheckAgreement != null) put("check_agreement", isCheckAgreement)

        filters.forEach {
            when (it) {
                is FilterDateRange -> {
                    // A null bound is omitted, not defaulted. For the birthdate range, text up to
                    // and including the first hyphen is dropped, so "1990-05-14" becomes "05-14".
                    it.filterListItem?.to?.let { d ->
                        val date = if (it.apiName == "mailing_item_client_birthdate_range")
                            d.substringAfter("-") else d
                        put("filters[${it.apiName}][to]", date)
                    }

                    it.filterListItem?.from?.let { d ->
                        val date = if (it.apiName == "mailing_item_client_birthdate_range")
                            d.substringAfter("-") else d
                        put("filters[${it.apiName}][from]", date) }
                }
                is FilterMulti -> {
                    // Indices count only selected values, so selections at positions 1 and 3
                    // become keys [0] and [1].
                    it.filterValues?.filter { i -> i.isSelected }?.forEachIndexed { index, item ->
                        put("filters[${it.apiName}][${index}]", item.id)
                    }
                }
                is FilterSingle -> {
                    // Only the first selected value is sent, and only if its id is non-null.
                    it.filterValues?.find { i -> i.isSelected }?.let { item ->
                        if (item.id != null) put("filters[${it.apiName}]", item.id)
                    }
                }
                is FilterInt -> {
                    // A missing value defaults to "0".
                    put("filters[${it.apiName}]", it.filterListItem?.value ?: "0")
                }
                is FilterIntRange -> {
                    // Unlike date ranges, missing bounds here are sent as "0".
                    put("filters[${it.apiName}][from]", it.filterListItem?.from ?: "0")
                    put("filters[${it.apiName}][to]", it.filterListItem?.to ?: "0")
                }
                else -> {}
            }
        }
    }
}
