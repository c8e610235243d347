/*
 * Parcelable review filter that holds the public flag, star buckets, client and reply state, with
 * checks for whether any choice is set.
 */
package ru.garnetix.beauty.business.common.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.garnetix.beauty.business.common.R

@Parcelize
data class ReviewFilter(
    var isPublic: Boolean = false,
    var stars: ArrayList<StarsFilter> = ArrayList(),
    var clientFilter: ClientFilter = ClientFilter(),
    var replyId: Int = 0
): Parcelable {

    fun getReplyUI(): Int {
        // replyId must be 0 to 2; for example, 1 gives only_with_answer.
        return arrayOf(R.string.all, R.string.only_with_answer, R.string.no_response)[replyId]
    }

    fun fillStarsListFromMap(map: Map<String, Int>) {
        if (stars.isEmpty()) {
            map.forEach { (sumValue, value) ->
                stars.add(StarsFilter(sumValue, value))
            }
        } else {
            // Overwrites the existing entries by position in map order, so a map larger than stars
            // throws.
            var index = 0
            map.forEach { (sumValue, value) ->
                stars[index].reviewsNumber = value
                stars[index].value = sumValue
                index++
            }
        }
    }

    fun isEmpty() = replyId == 0 && clientFilter.id == 0L && !isPublic

    /**
     * Unlike isEmpty, this also requires that no star bucket is selected.
     */
    fun isFullEmpty() = isEmpty() && !stars.any { it.isSelected }
}
