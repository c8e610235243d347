/*
 * Flattens a deal, its selected services and the employees excluded per service into an ordered
 * string map, where bracketed keys such as gallery[0] or discounts[id] spell out lists and maps as
 * flat form fields. Every field is written in the initializer, so the map is complete as soon as
 * the object is built.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.Deal
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.DateUtil

class SaveDealRequest(
    discount: Deal,
    services: ArrayList<Service>,
    exceptionWorkers: HashMap<Int, ArrayList<Int>>
) : LinkedHashMap<String, String?>() {
    init {
        this.put("name", discount.name)

        // A null description leaves the key out entirely.
        discount.description?.let { put("description", it) }
        put("time", discount.type)
        put("date_start", DateUtil.createDate(DateUtil.getMillisWithTime(discount.start)))
        put("date_stop", DateUtil.createDate(DateUtil.getMillisWithTime(discount.end)))
        put("icon", discount.imageId.toString())

        discount.gallery.images.forEachIndexed { index, serverFile ->
            put("gallery[$index]", serverFile.id.toString())
        }

        discount.categories.forEachIndexed { index, category ->
            put("categories[$index]", category.id.toString())
        }

        // With no categories, this still sends a categories key with an empty value.
        if (discount.categories.isEmpty()) put("categories[]", "")

        // Services are written for a new deal (id 0) or whenever services were chosen; otherwise
        // the deal-wide discount is sent with no_elements. For example, an existing deal with id 5
        // and no services gets discount and no_elements=true.
        if (services.isNotEmpty() || discount.id == 0) {
            services.forEachIndexed { index, service ->
                put("items[$index]", service.id.toString())
                // A changedDiscount of 0 counts as unedited, so the stored discount is used; a
                // service with id 7, discount 10 and changedDiscount 15 yields discounts[7]=15.
                if (service.changedDiscount != 0)
                    put("discounts[${service.id}]", service.changedDiscount.toString())
                else
                    put("discounts[${service.id}]", service.discount.toString())
            }
        } else {
            put("discount", discount.changedValue.toString())
            put("no_elements", "true")
        }

        if (exceptionWorkers.isNotEmpty()) {
            // Each excluded employee becomes its own key, with the id repeated as the value: {3:
            // [11, 12]} gives exception[3][11]=11 and exception[3][12]=12.
            exceptionWorkers.forEach { (serviceId, employeeIdsList) ->
                employeeIdsList.forEach { employeeId ->
                    put("exception[$serviceId][$employeeId]", employeeId.toString())
                }
            }
        }
    }
}
