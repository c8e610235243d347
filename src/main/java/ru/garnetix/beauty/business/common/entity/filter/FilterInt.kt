/*
 * Integer-type filter entry that keeps the user's choice in a FilterListItem and counts as
 * selected once that item's value text is non-empty.
 */
package ru.garnetix.beauty.business.common.entity.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FilterInt(
    override val id: Int,
    override var filterValues: List<FilterValue>?,
    override val apiName: String,
    override val name: String,
    override var type: String,
    var filterListItem: FilterListItem? = FilterListItem()
)
    : FilterItem(id, filterValues, apiName, name, type), Parcelable {

    /**
     * A null filterListItem or an empty value gives false.
     */
    override fun isSelected(): Boolean {
        if (!filterListItem?.value.isNullOrEmpty())
            return true
        return false
    }
}
