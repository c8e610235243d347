/*
 * Turns a Mailing into a MailingSaveRequest and sends it through the repository, creating a new
 * mailing or updating an existing one. invoke calls buildRequest, which copies the scalar fields
 * and gets two flat string maps from buildFilters and buildSettings. Map keys use bracketed names
 * such as filters[name][from] or settings[send_time][to], and every value is a string. The class
 * holds no state, so each call builds a fresh request.
 */
package ru.garnetix.beauty.business.common._domain._mailing

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.MailingSaveResponse
import ru.garnetix.beauty.business.common.entity.filter.FilterDateRange
import ru.garnetix.beauty.business.common.entity.filter.FilterInt
import ru.garnetix.beauty.business.common.entity.filter.FilterIntRange
import ru.garnetix.beauty.business.common.entity.filter.FilterMulti
import ru.garnetix.beauty.business.common.entity.filter.FilterSingle
import ru.garnetix.beauty.business.common.entity.massmailing.Mailing
import ru.garnetix.beauty.business.core_network.mailing.MailingSaveRequest

class SaveMailingUseCase(
    private val repository : Repository,
) {

    /**
     * The execute flag is copied into the request without being read, and the repository's Result
     * is passed back unchanged.
     */
    suspend operator fun invoke(execute : Boolean, mailing : Mailing): Result<MailingSaveResponse> {
        val data =  buildRequest(execute, mailing)

        // A mailing without an id is created, otherwise the existing one is updated
        return if(mailing.id == 0){
            repository.apiSaveMailing(data)
        }else{
            repository.apiSaveMailing(mailing.id, data)
        }
    }

    private fun buildRequest(execute : Boolean, mailing : Mailing) : MailingSaveRequest {

        val filters = buildFilters(mailing)
        val settings = buildSettings(mailing)

        return MailingSaveRequest(
            execute = execute,
            type = mailing.mailingChannel.id,
            value = mailing.name,
            text = mailing.description,
            checkAgreement = mailing.checkAgreement,
            delayed = mailing.sendDelayInfo.isDelayed,
            startDelay = mailing.sendDelayInfo.startDelay,
            filters = filters,
            settings = settings
        )
    }

    /**
     * Each filter adds zero or more entries depending on its type, and items of any type not
     * listed below add nothing.
     */
    private fun buildFilters(mailing : Mailing): Map<String, String> {
        return when {
            mailing.filters.isEmpty() -> emptyMap()
            else -> {
                mutableMapOf<String, String>().also { map ->
                    mailing.filters.forEach { item ->
                        when (item) {
                            is FilterDateRange -> {
                                item.apiName.let { apiName ->
                                    // The birthdate range keeps only the part after the first '-'
                                    item.filterListItem?.to?.let {
                                        // For example, a stored 1990-05-14 is sent as 05-14 for
                                        // the birthdate range, other ranges send the text
                                        // unchanged, and a missing end adds no key.
                                        map[ "filters[$apiName][to]" ] =
                                            if (apiName == "mailing_item_client_birthdate_range") it
                                                .substringAfter("-")
                                            else it
                                    }
                                    item.filterListItem?.from?.let {
                                        map[ "filters[$apiName][from]" ] =
                                            if (apiName == "mailing_item_client_birthdate_range") it
                                                .substringAfter("-")
                                            else it
                                    }
                                }
                            }
                            is FilterMulti -> {
                                // Indices count only selected values, so if the first and third of
                                // three values are selected, their ids go out as [0] and [1].
                                item.filterValues?.filter { it.isSelected }?.forEachIndexed { i, filter->
                                    map["filters[${item.apiName}][$i]"] = filter.id.toString()
                                }
                            }
                            is FilterSingle -> {
                                // Only the selected value is sent, and nothing when none is selected.
                                item.filterValues?.firstOrNull { it.isSelected }?.id?.let {
                                    map["filters[${item.apiName}]"] = it
                                }
                            }
                            is FilterInt -> {
                                // Unlike the single and multi filters, this key is always present,
                                // holding 0 when the item or its value is null.
                                map["filters[${item.apiName}]"] = item.filterListItem?.value ?: "0"
                            }
                            is FilterIntRange -> {
                                // Both ends are always sent and each falls back to 0 on its own,
                                // so a range with only from = 5 goes out as from 5, to 0.
                                map["filters[${item.apiName}][from]"] =  item.filterListItem?.from  ?: "0"
                                map["filters[${item.apiName}][to]"] = item.filterListItem?.to ?: "0"
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only one of the two groups of settings is sent, depending on isGarnetixOnline.
     */
    private fun buildSettings(mailing : Mailing) : Map<String, String> {
        // When isGarnetixOnline is true, the map holds at most the employee id.
        return mutableMapOf<String, String>().also { map ->
            if (mailing.isGarnetixOnline) {
                mailing.mailingChannel.employeeIDItem.singleItem.id?.let {
                    map["settings[employee_id]"] = it
                }
            } else {
                // End date and week days are sent only when their items are selected, with one key
                // per week day built from its id.
                mailing.mailingChannel.endDateItem.takeIf { it.isSelected }?.let {
                    map["settings[end_date]"] = it.singleItem.value
                }
                mailing.mailingChannel.weekDaysItem.takeIf { it.isSelected }?.let {
                    it.defaultValues.forEach { filterItem ->
                        map["settings[week_days][${filterItem.id}]"] = filterItem.value
                    }
                }
                // The two send-time bounds are added independently, so either one may be absent.
                mailing.mailingChannel.sendTimeItem.singleItem.let {
                    it.from?.let { fv ->
                        map["settings[send_time][from]"] = fv
                    }
                    it.to?.let { tv ->
                        map["settings[send_time][to]"] = tv
                    }
                }
                // Only the first default speed value is used, and with none, no speed key is sent.
                mailing.mailingChannel.speedItem.defaultValues.firstOrNull()?.id?.let {
                    map["settings[speed]"] = it
                }

                // safe_send is the one setting always present in this branch, as 1 or 0.
                map["settings[safe_send]"] =
                    if (mailing.mailingChannel.safeSendItem.isSelected) "1" else "0"
            }
        }
    }
}
