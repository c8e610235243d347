/*
 * Produces form fields and the save URL for adding or editing a service across several masters. A
 * null service gives an empty body. Otherwise the service's fields go under top-level keys, and
 * each worker gets masters[id] keys built from that worker's own service. Each deleted worker gets
 * masters[id][delete] set to 1. Icon and gallery fields follow, and getUrl appends the service id
 * to the legacy save path.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.parent_request

import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.FormatUtils

class AddEditServiceRequest(
    private val service: Service?,
    private val workers: List<Worker>,
    private val deletedWorkers: List<Worker>
) : AddEditParentRequest() {

    override fun getRequestBody(): Map<String, String>
        {
            val map = HashMap<String, String>()
            service?.let { service ->
                map["name"] = service.title ?: ""
                map["cost"] = FormatUtils.getCostWithComma(service.cost?.value ?: 0.0)
                // Here the floating flag is sent as cost_floating, where the single-master request
                // uses floating.
                map["cost_floating"] = if (service.cost?.isFloating == true) "1" else "0"
                map["online"] = if (service.isOnline) "1" else "0"
                map["time"] = service.time?.value.toString()
                map["break_duration"] = service.breakDuration.toString()
                map["category"] = service.category?.id.toString()
                map["description"] = service.description ?: ""

                // Per-master values come from worker.service, not from the edited service.
                // worker.service and its cost must be non-null, or the !! calls throw.
                workers.forEach { worker ->
                    map["masters[${worker.id}][floating]"] =
                        if (worker.service != null && worker.service?.cost?.isFloating == true) "1" else "0"
                    map["masters[${worker.id}][online]"] =
                        if (worker.service!!.isOnlineRecord) "1" else "0"
                    map["masters[${worker.id}][time]"] = worker.service?.time?.value.toString()
                    map["masters[${worker.id}][cost]"] =
                        FormatUtils.getCostWithComma(worker.service!!.cost!!.value)
                }

                // A worker found in both lists gets the delete key next to its other masters keys.
                deletedWorkers.forEach { worker ->
                    map["masters[${worker.id}][delete]"] = "1"
                }

                if (service.icon != null) {
                    map["img"] = service.icon?.big!!
                    map["img_id"] = service.icon?.id.toString()
                } else {
                    map["img_id"] = "0"
                }

                // Gallery entries are sent only for a new service, meaning one whose id is 0. Each
                // image URL must be non-null.
                if (service.getGallery().isNotEmpty() && service.id == 0) {
                    service.getGallery().forEach { image ->
                        map["gallery[${image.id}]"] = image.url!!
                    }
                }
            }

            return map
        }

    override fun getUrl(): String =
        Api.legacy + "office/services/save/" + service?.id + "/?v=3"
}
