package ru.garnetix.beauty.business.common.base

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose items can be checked, keyed by id; [getCheckedItems] gives the checked items.
 */
abstract class SelectableAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private val selectedIds = LinkedHashSet<Int>()

    fun isSelected(id: Int): Boolean = id in selectedIds

    fun toggleSelection(id: Int) {
        if (!selectedIds.remove(id)) selectedIds.add(id)
        notifyDataSetChanged()
    }

    abstract fun getCheckedItems(): ArrayList<T>
}
