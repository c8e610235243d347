/*
 * Flattens an online entry design into request fields for link and button colors, renamed worker
 * and service titles, and the background image id and large image.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.OnlineEntryDesign

class RecordConfigDesignRequest(onlineEntryDesign: OnlineEntryDesign) : HashMap<String, String?>() {

    init {
        put("link_color", onlineEntryDesign.linkColor)
        put("button_start_color", onlineEntryDesign.btnStartColor)
        put("button_end_color", onlineEntryDesign.btnEndColor)
        // When a title or the icon is null, the safe call gives null and toString turns it into
        // the text "null", which is what goes into the map.
        put("worker_rename", onlineEntryDesign.workersTitle?.id.toString())
        put("service_rename", onlineEntryDesign.servicesTitle?.id.toString())
        put("bg_image_id", onlineEntryDesign.icon?.id.toString())
        put("bg_image", onlineEntryDesign.icon?.big);
    }
}
