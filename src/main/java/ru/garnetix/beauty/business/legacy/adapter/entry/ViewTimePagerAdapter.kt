/*
 * Supplies one MultiEntryTimeView page per OverviewDay and leaves the loading to the view itself.
 * setData stores the days, a shared entry list and an outer position, then redraws. Each bind
 * passes the view the page's date, the same entries and outer position, its own page index and the
 * current listener.
 */
package ru.garnetix.beauty.business.legacy.adapter.entry

import android.view.View
import android.view.ViewGroup
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.recycler.RecyclerPagerAdapter
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.journal.OverviewDay
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.time.MultiEntryTimeView
import ru.garnetix.beauty.business.common.view.time.TimeChooseListener

class ViewTimePagerAdapter(val viewModel: BlankViewModel) : RecyclerPagerAdapter<ViewTimePagerAdapter.TimeViewHolder>() {
    private var entries: ArrayList<Entry>? = null
    private var days = ArrayList<OverviewDay>()
    /**
     * Not a holder position: a single value set by setData and given unchanged to every page, next
     * to that page's own index.
     */
    private var adapterPosition = 0
    private var timeChooseListener: TimeChooseListener? = null
    override fun getItemCount(): Int {
        return days.size
    }

    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
        // DateUtil turns the day's date value into the form setDate takes.
        holder.timeView.setDate(DateUtil.createDate(days[position].date))
        holder.timeView.setEntries(entries)
        holder.timeView.setPosition(position)
        holder.timeView.setAdapterPosition(adapterPosition)
        holder.timeView.setTimeChooseListener(timeChooseListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder {
        return TimeViewHolder(MultiEntryTimeView(parent.context, viewModel))
    }

    fun setData(daysList: ArrayList<OverviewDay>, multiEntry: ArrayList<Entry>, position: Int) {
        this.days = daysList
        this.entries = multiEntry
        this.adapterPosition = position
        notifyDataSetChanged()
    }

    /**
     * Instead of rebinding, asks the page's view to query its dates again.
     */
    override fun onNotifyItemChanged(viewHolder: ViewHolder) {
        (viewHolder as TimeViewHolder).timeView.queryDates(false)
    }

    /**
     * Does not notify, so pages already bound keep the earlier listener until they are bound
     * again.
     */
    fun setTimeChooseListener(timeChooseListener: TimeChooseListener?) {
        this.timeChooseListener = timeChooseListener
    }

    inner class TimeViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * The cast holds because onCreateViewHolder always builds the holder around a
         * MultiEntryTimeView.
         */
        internal val timeView: MultiEntryTimeView = itemView as MultiEntryTimeView
    }
}
