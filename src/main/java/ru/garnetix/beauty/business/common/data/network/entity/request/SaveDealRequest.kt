/*
 * Flattens a deal into an ordered map of string form fields, with list items sent under indexed
 * keys such as gallery[0]. Every field is written in the init block, so the map is complete once
 * constructed. DealForSaveNM carries the input, and DealServiceNM carries each service's own
 * discount.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.utils.DateUtil

class SaveDealRequest(deal: DealForSaveNM) : LinkedHashMap<String, String>() {
    init {
        put("name", deal.name)
        if (deal.description.isNotEmpty()) put("description", deal.description)
        put("time", deal.type)
        // The start and stop strings are turned into milliseconds and back into date strings by
        // DateUtil before they are sent.
        put("date_start", DateUtil.createDate(DateUtil.getMillisWithTime(deal.dateStart)))
        put("date_stop", DateUtil.createDate(DateUtil.getMillisWithTime(deal.dateStop)))
        put("icon", deal.mainIconId.toString())
        deal.galleryIdList.forEachIndexed { index, galleryId -> put("gallery[$index]", galleryId.toString()) }
        deal.categoriesList.forEachIndexed { index, galleryId -> put("categories[$index]", galleryId.toString()) }
        // With no categories, an empty categories[] entry is still sent, so the list key is
        // present even though it holds no items.
        if (deal.categoriesList.isEmpty()) put("categories[]", "")

        // A deal with an id and no services sends one overall discount. Otherwise each service
        // adds items[i] set to its id and discounts[id] set to its discount. For example, a
        // service with id 7 at 10 gives items[0]=7 and discounts[7]=10. A deal with no id and no
        // services sends neither.
        if (deal.servicesList.isEmpty() && deal.id != null) {
            put("discount", deal.discount.toString())
        } else {
            deal.servicesList.forEachIndexed { index, nm ->
                put("items[$index]", nm.id.toString())
                put("discounts[${nm.id}]", nm.discount.toString())
            }
        }

        // Each excepted worker is keyed by its service id and its position in that service's list,
        // as in exception[3][0].
        if (deal.exceptionWorkers.isNotEmpty())
            deal.exceptionWorkers.forEach { (serviceId, workerIdList) ->
                workerIdList.forEachIndexed { index, workerId ->
                    put("exception[$serviceId][$index]", workerId.toString())
                }
            }
    }

    data class DealForSaveNM(
        val name: String,
        val id: Long? = null,
        val description: String,
        val type: String,
        val dateStart: String,
        val dateStop: String,
        val discount: Int,
        val mainIconId: Long,
        val galleryIdList: List<Long>,
        val servicesList: List<DealServiceNM>,
        val exceptionWorkers: HashMap<Int, ArrayList<Int>>,
        val categoriesList: List<Long>,
    )

    data class DealServiceNM(
        val discount: Int,
        val id: Long,
    )
}
