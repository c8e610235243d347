/*
 * Supplies the URL and form body that save a service together with one worker's settings for it.
 * The body is rebuilt on every read of requestBody. It writes the shared service fields first,
 * then the same cost, time, floating and online values again under keys scoped by workerId.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import android.text.TextUtils
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.FormatUtils

class AddEditServiceForMasterRequest(private val service: Service, private val workerId: Int) : AddEditParentRequest() {

    override val requestBody: Map<String, String>
        get() {
            val body = HashMap<String, String>()
            body.put("name", service.title ?: "")
            body.put("cost", FormatUtils.getCostWithComma(service.cost?.value ?: 0.0))
            body.put("floating", if (service.cost?.isFloating == true) "1" else "0")
            body.put("online", if (service.isOnline) "1" else "0")
            // A missing time becomes the text null rather than an absent field, and the same holds
            // for category.
            body.put("time", service.time?.value.toString())
            body.put("break_duration", service.breakDuration.toString())
            body.put("category", service.category?.id.toString())

            if (!TextUtils.isEmpty(service.description))
                body.put("description", service.description ?: "")

            body.put("masters[$workerId][floating]", if (service.cost?.isFloating == true) "1" else "0")
            body.put("masters[$workerId][online]", if (service.isOnline) "1" else "0")
            body.put("masters[$workerId][time]", service.time?.value.toString())
            body.put("masters[$workerId][cost]", FormatUtils.getCostWithComma(service.cost?.value ?: 0.0))

            if (service.icon != null) {
                // When an icon is present, its big image must be non-null, or the !! throws.
                body.put("img", service.icon?.big!!)
                body.put("img_id", service.icon?.id.toString())
            } else {
                body.put("img_id", "0")
            }

            val gallery = service.gallery
            if (gallery != null) {
                for (image in gallery) {
                    // Gallery entries are keyed by image id, so if two images share an id, only
                    // the last url is kept.
                    body.put("gallery[${image.id}]", image.url ?: "")
                }
            }
            return body
        }

    override val url: String
        get() = Api.getLegacy() + "office/services/save/" + service.id + "/?v=3"
}
