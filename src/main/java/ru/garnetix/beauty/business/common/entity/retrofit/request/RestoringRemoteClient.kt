/*
 * Turns an optional id list into indexed entries such as id[0].
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

class RestoringRemoteClient(
    id: List<Long>?
) : HashMap<String, String>() {
    init {
        id?.forEachIndexed { index, id -> put("id[$index]", id.toString()) }
    }
}
