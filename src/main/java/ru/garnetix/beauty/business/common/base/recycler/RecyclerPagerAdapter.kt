package ru.garnetix.beauty.business.common.base.recycler

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * A ViewPager adapter in the RecyclerView style: pages are view holders, and the views of removed
 * pages are kept and bound again for new ones. notifyDataSetChanged rebinds every page and passes
 * the pages on screen to [onNotifyItemChanged].
 */
abstract class RecyclerPagerAdapter<VH : RecyclerPagerAdapter.ViewHolder> : PagerAdapter() {

    private val recycled = ArrayDeque<VH>()
    private val attached = mutableListOf<VH>()

    abstract fun getItemCount(): Int

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindViewHolder(holder: VH, position: Int)

    /**
     * Called for each page on screen when the data set changes.
     */
    protected abstract fun onNotifyItemChanged(viewHolder: ViewHolder)

    override fun getCount(): Int = getItemCount()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val holder = recycled.removeFirstOrNull() ?: onCreateViewHolder(container, 0)
        holder.adapterPosition = position
        onBindViewHolder(holder, position)
        container.addView(holder.itemView)
        attached.add(holder)
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        val holder = item as VH
        container.removeView(holder.itemView)
        attached.remove(holder)
        recycled.addLast(holder)
    }

    override fun isViewFromObject(view: View, item: Any): Boolean =
        (item as? ViewHolder)?.itemView === view

    /**
     * Pages are bound again on every data set change.
     */
    override fun getItemPosition(item: Any): Int = POSITION_NONE

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        attached.toList().forEach { onNotifyItemChanged(it) }
    }

    open class ViewHolder(val itemView: View) {
        /** The position of the page this holder was last bound to. */
        var adapterPosition: Int = -1
            internal set
    }
}
