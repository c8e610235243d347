/*
 * Builds a string map where force and id appear only when non-zero, while type is always sent.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.salary

class SaveSalaryOperationQRequest(
    id: Int = 0,
    type:  Int = 0,
    force: Int = 0,
) : LinkedHashMap<String, String>() {
    init {
        if (force != 0) put("force", "1")
        if (id != 0) put("id", id.toString())
        put("type", type.toString())
    }
}
