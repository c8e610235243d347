/*
 * Turns a Worker into the parameter map for saving it. Nullable text fields are added only when
 * set, while numeric and flag fields are always added, with booleans as "1" or "0".
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

import ru.garnetix.beauty.business.common.entity.Worker

class WorkerSaveRequest(worker: Worker) : HashMap<String, String?>() {

    init {
        worker.name?.let { put("name", it) }
        worker.surname?.let { put("surname", it) }
        worker.post?.let { put("post", it) }
        // Only the category's id is sent, and only when a category is set.
        if (worker.category != null) {
            put("category", worker.category?.id.toString())
        }
        worker.phone?.let { put("phone", it) }
        worker.email?.let { put("email", it) }
        worker.description?.let { put("description", it) }
        // optimal and minimalTime are passed through toString() unchanged.
        put("use_priority_duration", worker.optimal.toString())
        put("mintime", worker.minimalTime.toString())
        put("online", (if (worker.onlineRecord.isEnabled) 1 else 0).toString())
        put("is_master", (if (worker.master) 1 else 0).toString())
        put("icon", worker.iconId.toString())
    }

}
