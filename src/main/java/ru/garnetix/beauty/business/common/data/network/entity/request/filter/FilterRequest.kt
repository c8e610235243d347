/*
 * Builds a parameter map that carries the controller under name, and adds dfv only when a version
 * is given.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.filter

class FilterRequest(controller: String, version: String? = null) : HashMap<String, String>() {

    init {
        put("name", controller)
        if (version != null) {
            put("dfv", version.toString())
        }
    }
}
