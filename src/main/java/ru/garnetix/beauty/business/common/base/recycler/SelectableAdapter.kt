/*
 * Tracks selected rows as a list of Long keys that callers supply and redraws the whole list after
 * each change. Saves that list into a Bundle under "selection", which restore reads back.
 */
package ru.garnetix.beauty.business.common.base.recycler

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

abstract class SelectableAdapter<V : RecyclerView.ViewHolder?> : RecyclerView.Adapter<V>() {
    var selectedItems = arrayListOf<Long>()

    fun isSelected(position: Long?): Boolean {
        return selectedItems.contains(position)
    }

    fun toggleSelection(position: Long) {
        if (selectedItems.contains(position)) {
            selectedItems.remove(position)
        } else {
            selectedItems.add(position)
        }
        notifyDataSetChanged()
    }

    open fun clearSelection() {
        selectedItems.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends without checking for existing keys, so an already selected key is stored twice and
     * toggleSelection then removes only one copy.
     */
    fun selectAll(positions: List<Long>) {
        selectedItems.addAll(positions)
        notifyDataSetChanged()
    }

    fun saveState(outState: Bundle) {
        outState.putSerializable("selection", selectedItems)
    }

    fun restore(savedState: Bundle) {
        selectedItems =
                savedState.getSerializable("selection") as ArrayList<Long>
    }

    val isSmthChecked: Boolean
        get() = selectedItems.isNotEmpty()

    val selectedCount: Int
        get() = selectedItems.size

}
