/*
 * Range filter entry whose bounds live in filterListItem.from and .to; it reports whether a range
 * is chosen and builds a display string from those bounds, using App.getStr for the localized
 * labels.
 */
package ru.garnetix.beauty.business.common.entity.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

@Parcelize
data class FilterIntRange(
    override val id: Int,
    override var filterValues: List<FilterValue>?,
    override val apiName: String,
    override val name: String,
    override var type: String,
    var filterListItem: FilterListItem? = FilterListItem()
)
    : FilterItem(id, filterValues, apiName, name, type), Parcelable {

    /**
     * Checks only nullness: from = "" and to = "" still count as selected, while from = "5" with
     * to null does not.
     */
    override fun isSelected(): Boolean {
        if (filterListItem?.to != null && filterListItem?.from != null)
            return true
        return false
    }

    /**
     * Both bounds non-empty gives "5 - 10"; one bound gives the localized from or to label plus
     * that bound; otherwise the not-selected label.
     */
    fun getValueTextUI(): String {
        if (filterListItem?.from?.isNotEmpty() == true && filterListItem?.to?.isNotEmpty() == true) {
            return "${filterListItem?.from} - ${filterListItem?.to}"
        } else if (filterListItem?.from?.isNotEmpty() == true) {
            return "${App.getStr(R.string.from)} ${filterListItem?.from}"
        } else if (filterListItem?.to?.isNotEmpty() == true) {
            return "${App.getStr(R.string.text_to)} ${filterListItem?.to}"
        }
        return App.getStr(R.string.not_selected)
    }
}
