/*
 * Shows one pager page per OverviewDay, each page a MultiEntryTimeView built with the shared view
 * model. setData swaps in the days, the entry list and a selected position, then redraws every
 * page. Each bound page gets its own date and index, plus the same entries, position and listener
 * as every other page. When the pager reports an item change, the page re-runs queryDates(false)
 * instead of being rebound.
 */
package ru.garnetix.beauty.business.feature_appointment.adapters

import android.view.View
import android.view.ViewGroup

import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.recycler.RecyclerPagerAdapter
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.journal.OverviewDay
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_appointment.view.MultiEntryTimeView

class ViewTimePagerAdapter(val viewModel: BlankViewModel) :
    RecyclerPagerAdapter<ViewTimePagerAdapter.TimeViewHolder>() {

    private var days: ArrayList<OverviewDay> = arrayListOf()
    /**
     * Passed unchanged to every page, and stays null until the first setData call.
     */
    private var entries: ArrayList<Entry>? = null
    /**
     * Shared by all pages, unlike the per-page index set in onBindViewHolder.
     */
    private var adapterPosition: Int = 0
    private var timeChooseListener: TimeChooseListener? = null

    override fun getItemCount(): Int = days.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder =
        TimeViewHolder(MultiEntryTimeView(parent.context, viewModel))

    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) =
        holder.timeView.run {
            setDate(DateUtil.createDate(days[position].date))
            setEntries(entries)
            this.position = position
            setAdapterPosition(adapterPosition)
            setTimeChooseListener(timeChooseListener)
        }

    fun setData(daysList: ArrayList<OverviewDay>, multiEntry: ArrayList<Entry>, position: Int) {
        this.days = daysList
        this.entries = multiEntry
        this.adapterPosition = position
        notifyDataSetChanged()
    }

    /**
     * Stores the listener without notifying, so pages already bound keep the old one until they
     * are rebound; call this before setData to reach every page.
     */
    fun setTimeChooseListener(timeChooseListener: TimeChooseListener?) {
        this.timeChooseListener = timeChooseListener
    }

    override fun onNotifyItemChanged(viewHolder: RecyclerPagerAdapter.ViewHolder) =
        (viewHolder as TimeViewHolder).timeView.queryDates(false)

    inner class TimeViewHolder(itemView: View) : RecyclerPagerAdapter.ViewHolder(itemView) {
        internal val timeView: MultiEntryTimeView = itemView as MultiEntryTimeView
    }
}
