/*
 * Flattens a Mailing and the execute flag into string key/value pairs, written once in the init
 * block when the object is constructed. Nested data is encoded in bracketed keys such as
 * filters[name][from] and settings[...]. The LinkedHashMap base keeps insertion order. Which keys
 * appear depends on the delay flag, on each filter's concrete type and selection, and on whether
 * the channel is WhatsApp.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.filter.FilterDateRange
import ru.garnetix.beauty.business.common.entity.filter.FilterInt
import ru.garnetix.beauty.business.common.entity.filter.FilterIntRange
import ru.garnetix.beauty.business.common.entity.filter.FilterListItem
import ru.garnetix.beauty.business.common.entity.filter.FilterMulti
import ru.garnetix.beauty.business.common.entity.filter.FilterSingle
import ru.garnetix.beauty.business.common.entity.massmailing.Mailing

/**
 * Reassigning execute or mailing later does not change the entries, because they are written only
 * during init.
 */
data class MailingSaveRequest(
    var execute: Boolean,
    var mailing: Mailing
) : LinkedHashMap<String, String>() {

    init {
        // execute is sent as 1 or 0 rather than true/false.
        put("execute", if (execute) "1" else "0")
        put("type", mailing.mailingChannel.id.toString())
        put("value", mailing.name)
        put("text", mailing.description)
        put("check_agreement", mailing.checkAgreement.toString())
        // When the mailing is not delayed, neither delayed nor start is present.
        if (mailing.sendDelayInfo.isDelayed) {
            put("delayed", mailing.sendDelayInfo.isDelayed.toString())
            // Keeps the part before the first space plus the first two colon fields after it, so
            // "D H:M:S" becomes "D H:M". startDelay must contain a space and a colon after it, or
            // the index access throws.
            put(
                "start", "${
                    mailing.sendDelayInfo.startDelay.split(" ")[0]
                } ${
                    mailing.sendDelayInfo.startDelay.split(" ")[1].split(":")[0]
                }:${
                    mailing.sendDelayInfo.startDelay.split(" ")[1].split(":")[1]
                }"
            )
        }
        if (mailing.filters.isNotEmpty()) {
            mailing.filters.forEach { filterModel ->
                if (filterModel is FilterDateRange) {
                    // For the birthdate range, everything up to the first '-' is dropped, so
                    // "Y-M-D" becomes "M-D"; a value without '-' is sent unchanged. A null bound
                    // adds no key.
                    filterModel.filterListItem?.let {
                        it.to?.let { data ->
                            "filters[${filterModel.apiName}][to]".let { filter ->
                                put(
                                    filter,
                                    if (filterModel.apiName == "mailing_item_client_birthdate_range") data.substringAfter(
                                        "-"
                                    )
                                    else data
                                )
                            }
                        }
                    }
                    // Same trimming rule as the to bound, applied to from.
                    filterModel.filterListItem?.let {
                        it.from?.let { data ->
                            "filters[${filterModel.apiName}][from]".let { filter ->
                                put(
                                    filter,
                                    if (filterModel.apiName == "mailing_item_client_birthdate_range") data.substringAfter(
                                        "-"
                                    )
                                    else data
                                )
                            }
                        }
                    }
                } else if (filterModel is FilterMulti) {
                    // Indices count only selected values, so unselected A with selected B and C
                    // gives [0]=B and [1]=C. When nothing is selected, no key is added.
                    filterModel.filterValues?.filter { it.isSelected }
                        ?.forEachIndexed { index, filterValue ->
                            "filters[${filterModel.apiName}][$index]".let {
                                put(it, filterValue.id.toString())
                            }
                        }
                } else if (filterModel is FilterSingle) {
                    // Only the first selected value is sent.
                    filterModel.filterValues?.firstOrNull { it.isSelected }?.id?.let {
                        // No key is added when no value is selected.
                        val filter = "filters[${filterModel.apiName}]"
                        put(filter, it)
                    }

                } else if (filterModel is FilterInt) {
                    "filters[${filterModel.apiName}]".let {
                        // This key is always present and falls back to "0" when the item or its
                        // value is null.
                        val value = filterModel.filterListItem?.value ?: "0"
                        put(it, value)
                    }
                } else if (filterModel is FilterIntRange) {
                    "filters[${filterModel.apiName}][from]".let {
                        // Both ends of an int range are always sent, and each defaults to "0" on
                        // its own.
                        val value = filterModel.filterListItem?.from ?: "0"
                        put(it, value)
                    }
                    "filters[${filterModel.apiName}][to]".let {
                        val value = filterModel.filterListItem?.to ?: "0"
                        put(it, value)
                    }
                }
            }
        }
        // WhatsApp mailings send the settings block below, while other channels send only the
        // employee id.
        if (mailing.isChannelWhatsApp) {
            if (mailing.mailingChannel.endDateItem.isSelected) {
                put("settings[end_date]", mailing.mailingChannel.endDateItem.singleItem.value)
            }
            if (mailing.mailingChannel.weekDaysItem.isSelected) {
                // Each default value is cast to FilterListItem, so another element type throws
                // ClassCastException. Each item is keyed by its id.
                mailing.mailingChannel.weekDaysItem.defaultValues.forEach {
                    val item = it as FilterListItem
                    put("settings[week_days][${item.id}]", item.value)
                }
            }
            // The from and to send times are each optional and are added independently.
            mailing.mailingChannel.sendTimeItem.run {
                singleItem.from?.let {
                    put("settings[send_time][from]", it)
                }
                singleItem.to?.let {
                    put("settings[send_time][to]", it)
                }
            }
            (mailing.mailingChannel.speedItem.defaultValues[0] as FilterListItem).id?.let {
                // Speed is the id of the first entry in speedItem.defaultValues. An empty list or
                // a non-FilterListItem first entry throws, and a null id adds no key.
                put("settings[speed]", it)
            }
            // safe_send is always present, as 1 when selected and 0 otherwise.
            put("settings[safe_send]", if (!mailing.mailingChannel.safeSendItem.isSelected) "0" else "1")
        } else {
            // Sent only when an employee id is set.
            mailing.mailingChannel.employeeIDItem.singleItem.id?.let {
                put("settings[employee_id]", it)
            }
        }
    }
}
