/*
 * Builds indexed id[n] form fields from an optional id list; a null list leaves the map empty.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request

class RestoringRemoteClient(id: List<Long>?) : HashMap<String, String?>() {
    init {
        id?.forEachIndexed { index, id ->
            put("id[$index]", id.toString())
        }
    }
}
