/*
 * Supplies four month pages, each a RecyclerView laid out as a seven-column grid. Each page takes
 * its adapter from adapters by page position. Binding hands listener to that CalendarAdapter
 * before attaching it, so a page gets no adapter when adapters is null or shorter than the
 * position.
 */
package ru.garnetix.beauty.business.common.view.calendar.pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.recycler.RecyclerPagerAdapter

class MonthPagerAdapter : RecyclerPagerAdapter<MonthPagerAdapter.MonthHolder>() {

    var adapters: ArrayList<CalendarAdapter?>? = null
    var listener: DateClickListener? = null

    override fun onNotifyItemChanged(viewHolder: ViewHolder) {

    }

    override fun onBindViewHolder(holder: MonthHolder, position: Int) {
        // The listener is set on every bind, so one assigned later reaches a page only when that
        // page is bound again.
        adapters?.getOrNull(position)?.setListener(listener)
        holder.monthView.adapter = adapters?.getOrNull(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
        return MonthHolder(LayoutInflater.from(parent.context).inflate(R.layout.fragment_month_grid, parent, false))
    }

    override fun getItemCount(): Int = 4

    inner class MonthHolder(itemView: View) : ViewHolder(itemView) {

        /**
         * The cast requires the root of the inflated layout to be a RecyclerView.
         */
        val monthView: RecyclerView = itemView as RecyclerView

        init {
            monthView.isNestedScrollingEnabled = false
            monthView.layoutManager = GridLayoutManager(itemView.context, 7, RecyclerView.VERTICAL, false)
        }
    }
}
