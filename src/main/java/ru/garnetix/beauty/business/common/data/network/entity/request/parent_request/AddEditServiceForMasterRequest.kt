/*
 * Produces the form fields and save URL for adding or editing a service for one master.
 * getRequestBody copies the service's own fields into top-level keys. It repeats floating, online,
 * time and cost under masters[workerId] keys, then adds the icon and gallery entries. getUrl
 * appends the service id to the legacy save path.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.parent_request

import android.text.TextUtils
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.FormatUtils

class AddEditServiceForMasterRequest(
    private val service: Service,
    private val workerId: Int
) :
    AddEditParentRequest() {

    override fun getRequestBody(): Map<String, String>
        {
            val map = HashMap<String, String>()
            map["name"] = service.title ?: ""
            // A missing cost is sent as 0.00, passed through FormatUtils.getCostWithComma the same
            // as a real value.
            map["cost"] = FormatUtils.getCostWithComma(service.cost?.value ?: 0.00)
            map["floating"] = if (service.cost?.isFloating == true) "1" else "0"
            map["online"] = if (service.isOnline) "1" else "0"
            map["time"] = service.time?.value.toString()
            map["break_duration"] = service.breakDuration.toString()
            map["category"] = service.category?.id.toString()
            // Description is sent only when it is non-empty, so an empty one leaves the key out
            // entirely.
            if (!TextUtils.isEmpty(service.description))
                map["description"] = service.description ?: ""

            map["masters[$workerId][floating]"] = if (service.cost?.isFloating == true) "1" else "0"
            map["masters[$workerId][online]"] = if (service.isOnline) "1" else "0"
            map["masters[$workerId][time]"] = service.time?.value.toString()
            map["masters[$workerId][cost]"] = FormatUtils.getCostWithComma(service.cost?.value ?: 0.00)

            // With an icon, both its big URL and its id are sent. Without one, only img_id is
            // sent, as 0.
            if (service.icon != null) {
                map["img"] = service.icon?.big!!
                map["img_id"] = service.icon?.id.toString()
            } else {
                map["img_id"] = "0"
            }

            // Each gallery image becomes a gallery[id] key holding its URL, or an empty string
            // when the URL is null.
            service.getGallery().forEach { image ->
                map["gallery[${image.id}]"] = image.url ?: ""
            }

            return map
        }

    override fun getUrl(): String =
        Api.legacy + "office/services/save/" + service.id + "/?v=3"
}
