/*
 * Copies a worker's editable fields into a string map for saving; optional text fields are sent
 * only when set.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.entity.Worker

class WorkerSaveRequest(worker: Worker) : HashMap<String, String?>() {
    init {
        if (worker.name != null) put("name", worker.name)
        if (worker.surname != null) put("surname", worker.surname)
        if (worker.post != null) put("post", worker.post)
        // Sends the category's id, not the category itself, and only when a category is set.
        if (worker.category != null) put("category", worker.category?.id.toString())
        if (worker.phone != null) put("phone", worker.phone)
        if (worker.email != null) put("email", worker.email)
        if (worker.description != null) put("description", worker.description)
        put("use_priority_duration", worker.optimal.toString())
        put("mintime", worker.minimalTime.toString())
        // Boolean flags go out as 1 or 0 rather than true or false.
        put("online", (if (worker.onlineRecord.isEnabled) 1 else 0).toString())
        put("is_master", (if (worker.master) 1 else 0).toString())
        put("icon", worker.iconId.toString())
    }
}
