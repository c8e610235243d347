/*
 * Parcelable base for filter entries; subclasses override the open properties and isSelected.
 */
package ru.garnetix.beauty.business.common.entity.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Объект фильтра
 */
@Parcelize
open class FilterItem(
    open val id: Int = 0,
    open var filterValues: List<FilterValue>? = mutableListOf(),
    open val apiName: String? = "",
    open val name: String,
    open var type: String
): Parcelable {

    /**
     * Base entries report no selection unless a subclass overrides this.
     */
    open fun isSelected() = false
}
