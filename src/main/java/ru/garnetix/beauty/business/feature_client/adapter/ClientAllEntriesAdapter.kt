/*
 * Feeds a list of a client's visits with sticky headers. Each Entry becomes a card showing worker,
 * status label, colored marker, services and time. Entries are grouped under headers keyed by the
 * entry's instanceType. When futureEntriesCount is 0, the row at position 0 uses the invite layout
 * instead of an entry card. Header text reads futureEntriesCount or pastEntriesCount, so the
 * caller must set those counts to match the items. Clicks on entry rows and on the invite text
 * both go to the optional listener with the adapter position.
 */
package ru.garnetix.beauty.business.feature_client.adapter

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_client.R
import ru.garnetix.beauty.business.feature_client.databinding.ListItemEntryCustomBinding
import ru.garnetix.beauty.business.feature_client.databinding.ListItemHeaderBinding
import ru.garnetix.beauty.business.feature_client.databinding.ListItemInviteBinding

class ClientAllEntriesAdapter(
    val listener: SimpleItemClickListener? = null
) : RecyclerArrayAdapter<Entry, BaseViewHolder>() {

    /**
     * When true, the worker name is hidden on every entry row.
     */
    var freelancer: Boolean = false
    /**
     * Assigning a new list rebinds every row.
     */
    var workers: ArrayList<Worker>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Counts shown in the header titles. futureEntriesCount also decides whether position 0
     * becomes the invite row.
     */
    var futureEntriesCount: Int = 0
    var pastEntriesCount: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any view type other than the entry layout gets an InviteHolder.
        return when (viewType) {
            R.layout.list_item_entry_custom -> EntryHolder(containerView = inflater.inflate(R.layout.list_item_entry_custom, parent, false))
            else -> InviteHolder(containerView = inflater.inflate(R.layout.list_item_invite, parent, false))

        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with no future entries, position 0 gets the invite layout and every later
        // position gets the entry layout. With 3 future entries, every position is an entry. The
        // item at position 0 is still in items either way, so it also feeds getHeaderId.
        return if (futureEntriesCount == 0 && position == 0) {
            R.layout.list_item_invite
        } else R.layout.list_item_entry_custom
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Rows share a header while their instanceType is equal, because that value becomes the header
     * id.
     */
    override fun getHeaderId(position: Int): Long {
        return items[position].instanceType.toLong()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HeaderHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_header, parent, false))
    }

    /**
     * Header holders come only from onCreateHeaderViewHolder as HeaderHolder, which is a
     * BaseViewHolder, so the cast holds.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as BaseViewHolder).render(position)
    }

    inner class InviteHolder(
        override val containerView: View
    ) : BaseViewHolder(containerView) {

        var binding: ListItemInviteBinding = ListItemInviteBinding.bind(containerView)

        init {
            // bindingAdapterPosition is read at click time, so the listener gets the row's current
            // position rather than the one it was created at.
            binding.tvInvite.setOnClickListener { listener?.onItemClick(it, bindingAdapterPosition) }
        }

        /**
         * The invite row has fixed content, so there is nothing to bind.
         */
        override fun render(pos: Int) {

        }

    }


    inner class HeaderHolder(
        override val containerView: View
    ) : BaseViewHolder(containerView) {

        var binding: ListItemHeaderBinding = ListItemHeaderBinding.bind(containerView)

        override fun render(pos: Int) {
            // instanceType 1 selects the future-visits title with its count. Any other value
            // selects the past-visits title.
            binding.header.text =  if ((items[pos] as Entry).instanceType == 1) {
                    App.getStr(R.string.future_visits, futureEntriesCount.toString())
                } else {
                    App.getStr(R.string.past_visits, pastEntriesCount.toString())
                }
        }

    }


    inner class EntryHolder(
        override val containerView: View
    ) : BaseViewHolder(containerView) {

        var binding: ListItemEntryCustomBinding = ListItemEntryCustomBinding.bind(containerView)

        init {
            containerView.setOnClickListener {
                listener?.onItemClick(it, bindingAdapterPosition)
            }
        }


        override fun render(pos: Int) {
            val item = items[pos]

            // The worker is looked up by id in the shared GlobalScope.workers list. If no worker
            // matches, the name is left blank.
            val worker = GlobalScope.workers.find { it.id == item.workerId }
            binding.workerName.text = worker?.username ?: ""
            binding.workerName.visibility = if (freelancer) View.GONE else View.VISIBLE
            binding.stateLabel.text = getState(item)
            // Tints the label's existing background with the color from getBackground, whose
            // branches follow the same order as getState.
            binding.stateLabel.background.setTint(getBackground(item))
            binding.onlineLabel.visibility = if (item.isOnline) View.VISIBLE else View.GONE
            // A new drawable is built on each bind, with only the default state, filled with the
            // marker's color.
            binding.indicator.background = createBackground(item.marker)

            binding.servicesNames.text = item.generateServicesString()

            setupTimeArea(item)

            binding.commentIcon.visibility = if (TextUtils.isEmpty(item.comment)) View.GONE else View.VISIBLE
            binding.newCustomerIcon.visibility = if (item.customerFistVisit) View.VISIBLE else View.GONE
        }

        private fun setupTimeArea(item: Entry) {
            // A timeBegin of 0 means no time is set. The length is hidden and the start text
            // cleared, which also resets a recycled view that showed an earlier entry.
            if (item.timeBegin == 0L) {
                binding.entryLength.visibility = View.GONE
                binding.entryStartTime.text = ""
                return
            }

            // The length comes from calculateLength, is turned into UI time by DateUtil and is
            // wrapped by FormatUtils.parentelesWrap.
            binding.entryLength.text = FormatUtils.parentelesWrap(DateUtil.getUiTime(item.calculateLength(), true))
            binding.entryLength.visibility = View.VISIBLE


            // The year is shown only when the start year differs from the current year. For
            // example, a visit from last year gets the range with its year, and one from this year
            // gets the range without it.
            if (DateUtil.getYearFromDate(item.timeBegin) == DateUtil.getYearFromDate(Calendar.getInstance().timeInMillis)) {
                binding.entryStartTime.text = DateUtil.createUiRange(item.timeBegin, item.timeEnd)
            } else {
                binding.entryStartTime.text = DateUtil.createUiRangeWithYear(item.timeBegin, item.timeEnd)
            }
        }

        private fun createBackground(marker: Int): StateListDrawable {
            return StateListDrawable().apply {
                val drawable = GradientDrawable()
                drawable.setColor(ColorUtils.getEntryColor(marker))
                // A radius this large rounds the ends completely whenever the view's shorter side
                // is no more than 720 pixels.
                drawable.cornerRadius = 360f
                addState(intArrayOf(), drawable)
            }
        }

        private fun getState(entry: Entry): String {
            return when {
                // Order matters. A transaction that is present with a non-zero id counts as paid,
                // even for a deleted entry. Otherwise a deleted entry is canceled, a start time
                // after the current clock means waiting, and anything else is completed. The clock
                // is read again on every bind.
                entry.transaction != null && entry.transaction?.id != 0L -> {
                    App.getStr(R.string.visit_payed)
                }
                entry.isDeleted -> App.getStr(R.string.entry_canceled)
                entry.timeBegin > System.currentTimeMillis() -> App.getStr(R.string.waiting_for_visit)
                else -> App.getStr(R.string.visit_is_completed)
            }
        }

        private fun getBackground(entry: Entry): Int {
            return when {
                // Same order as getState, so text and tint stay paired: green for paid, red for
                // canceled, gray for waiting and orange for completed.
                entry.transaction != null && entry.transaction?.id != 0L -> {
                    App.getClr(R.color.green)
                }
                entry.isDeleted -> App.getClr(R.color.red)
                entry.timeBegin > System.currentTimeMillis() -> App.getClr(R.color.gray_4)
                else -> App.getClr(R.color.orange)
            }
        }

    }

}
