/*
 * Turns a Resource into a save form as a string map, with its booleans sent as 1 or 0.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.Resource

class ResourceSaveRequest(
    resource: Resource
): HashMap<String, String?>() {

    init {
        // An id of 0 leaves out the id entry.
        if (resource.id != 0) {
            put("id", resource.id.toString())
        }
        put("title", resource.title)
        put("active", if (resource.active) "1" else "0")
        put("show_in_journal", if (resource.showInJournal) "1" else "0")
    }

}
