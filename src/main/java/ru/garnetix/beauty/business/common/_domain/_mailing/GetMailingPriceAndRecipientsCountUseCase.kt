/*
 * Asks the repository for a mailing's price and recipient count, given the mailing type, the
 * checkAgreement value and a filter list. buildFiltersMap turns the UI filter list into flat keys
 * such as filters[name][from]. It walks each FilterItem by subtype and writes only the values that
 * were selected or entered.
 */
package ru.garnetix.beauty.business.common._domain._mailing

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingPriceResponse
import ru.garnetix.beauty.business.common.entity.filter.FilterDateRange
import ru.garnetix.beauty.business.common.entity.filter.FilterInt
import ru.garnetix.beauty.business.common.entity.filter.FilterIntRange
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.filter.FilterMulti
import ru.garnetix.beauty.business.common.entity.filter.FilterSingle
import ru.garnetix.beauty.business.core_network.mailing.MailingPriceAndRecipientsCountRequest

class GetMailingPriceAndRecipientsCountUseCase(
    private val repository: Repository
) {
    suspend operator fun invoke(
        type: Int,
        filters: List<FilterItem>,
        checkAgreement: String?
    ): Result<MailingPriceResponse> {
        return repository.getMailingPriceAndRecipientsCount(
            MailingPriceAndRecipientsCountRequest(
                checkAgreement = checkAgreement,
                filters = filters.buildFiltersMap(),
            ),
            type
        )
    }

    /**
     * Returns an empty map for an empty list. Otherwise, keys from a later item with the same
     * apiName overwrite earlier ones, and an item matching none of the branches adds nothing.
     */
    private fun List<FilterItem>.buildFiltersMap(): Map<String, String> {
        if (isEmpty()) return emptyMap()

        val result = mutableMapOf<String, String>()

        for (item in this) {
            when (item) {
                is FilterDateRange -> {
                    val apiName = item.apiName
                    // birthdate range values are sent without the part before the first '-'
                    item.filterListItem?.to?.let {
                        // The text after the first '-' is kept, so 1990-05-12 becomes 05-12, and a
                        // value without '-' is sent whole. A null filterListItem or a null bound
                        // skips that key.
                        val date = if (apiName == "mailing_item_client_birthdate_range") {
                            it.substringAfter("-")
                        } else it

                        result["filters[$apiName][to]"] = date
                    }
                    item.filterListItem?.from?.let {
                        val date = if (apiName == "mailing_item_client_birthdate_range") {
                            it.substringAfter("-")
                        } else it

                        result["filters[$apiName][from]"] = date
                    }
                }

                is FilterMulti -> {
                    val filterValue =
                        item.filterValues.orEmpty().filter { it.isSelected }
                    // Indices count selected values only. With B and C selected out of A, B, C,
                    // the keys end in [0] with B's id and [1] with C's id.
                    filterValue.forEachIndexed { index, value ->
                        result["filters[${item.apiName}][$index]"] = value.id.toString()
                    }
                }

                is FilterSingle -> {
                    // Only the first selected value is sent; if none is selected, the filter is
                    // left out entirely.
                    val filterValue =
                        item.filterValues.orEmpty().firstOrNull { it.isSelected }
                    val id = filterValue?.id
                    if (id != null) {
                        result["filters[${item.apiName}]"] = id
                    }
                }

                is FilterInt -> {
                    // Unlike date ranges, a missing int value or bound is sent as "0" rather than
                    // omitted.
                    result["filters[${item.apiName}]"] = item.filterListItem?.value ?: "0"
                }

                is FilterIntRange -> {
                    result["filters[${item.apiName}][from]"] = item.filterListItem?.from ?: "0"
                    result["filters[${item.apiName}][to]"] = item.filterListItem?.to ?: "0"
                }
            }
        }

        return result
    }
}
