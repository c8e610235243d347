package ru.garnetix.beauty.business.common.base.recycler

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersAdapter

abstract class RecyclerArrayAdapter<M, V : RecyclerView.ViewHolder?> :
    SelectableAdapter<V>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    protected val items = ArrayList<M>()

    fun add(item: M) {
        items.add(item)
        notifyDataSetChanged()
    }

    /**
     * Out-of-range indexes are ignored here, while add(index) and remove(index) throw instead.
     */
    operator fun set(index: Int, item: M) {
        if (index >= 0 && index < items.size) {
            items[index] = item
            notifyDataSetChanged()
        }
    }

    fun add(index: Int, item: M) {
        items.add(index, item)
        notifyDataSetChanged()
    }

    fun addAll(collection: Collection<M>) {
        items.addAll(collection)
        notifyDataSetChanged()
    }

    fun setAll(collection: ArrayList<M>) {
        items.clear()
        items.addAll(collection)
        notifyDataSetChanged()
    }

    fun addAll(vararg array: M) {
        addAll(listOf(*array))
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun remove(item: M) {
        items.remove(item)
        notifyDataSetChanged()
    }

    /**
     * Each element goes to index 0 in turn, so the collection ends up reversed at the top; addT
     * keeps its order.
     */
    fun addTop(collection: Collection<M>) {
        for (m in collection) {
            items.add(0, m)
            notifyItemInserted(0)
        }
    }

    fun addT(collection: Collection<M>) {
        items.addAll(0, collection)
        notifyItemRangeInserted(0, collection.size)
    }

    fun remove(index: Int) {
        items.removeAt(index)
        notifyDataSetChanged()
    }

    /**
     * Returns null rather than throwing for an out-of-range position.
     */
    fun getItem(position: Int): M? {
        return items.getOrNull(position)
    }

    /**
     * Ids equal positions, so an item's id changes whenever items before it are inserted or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
