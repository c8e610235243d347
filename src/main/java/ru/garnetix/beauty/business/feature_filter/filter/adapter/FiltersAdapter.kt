/*
 * Shows the list of filters in a RecyclerView, with each FilterItem drawn by one of six adapter
 * delegates, and computes list diffs off the main thread through AsyncListDiffer. Each delegate is
 * given only the callbacks it uses: boolFilterDelegate gets onFilterChecked, intFilterDelegate
 * gets both onFilterClick and onFilterTextChanged, and the other four get onFilterClick alone.
 */
package ru.garnetix.beauty.business.feature_filter.filter.adapter

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

import ru.garnetix.beauty.business.common.entity.filter.FilterItem

class FiltersAdapter(
    onFilterChecked: (checked: Boolean, id: String) -> Unit,
    onFilterClick: (id: String, type: String?) -> Unit,
    onFilterTextChanged: (id: String, text: String) -> Unit
) : AsyncListDifferDelegationAdapter<FilterItem>(
    DiffCallback(),
    AdapterDelegatesManager<List<FilterItem>>()
        .addDelegate(boolFilterDelegate(onFilterChecked))
        .addDelegate(singleFilterDelegate(onFilterClick))
        .addDelegate(multiFilterDelegate(onFilterClick))
        .addDelegate(intFilterDelegate(onFilterClick, onFilterTextChanged))
        .addDelegate(intRangeFilterDelegate(onFilterClick))
        .addDelegate(dateRangeFilterDelegate(onFilterClick))
) {

    /**
     * A filter is the same item while its apiName stays; its contents change with any field.
     */
    class DiffCallback : DiffUtil.ItemCallback<FilterItem>() {
        override fun areItemsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean {
            return oldItem.apiName == newItem.apiName
        }

        /**
         * When this returns false and areItemsTheSame returns true, DiffUtil rebinds the existing
         * row in place instead of removing it and inserting a new one.
         */
        override fun areContentsTheSame(oldItem: FilterItem, newItem: FilterItem): Boolean {
            return oldItem == newItem
        }
    }
}
