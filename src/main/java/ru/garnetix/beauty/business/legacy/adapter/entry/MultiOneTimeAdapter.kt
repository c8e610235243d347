/*
 * Lists a set of multi-entries, one row per time slot, each headed by its date and weekday over a
 * nested list of that slot's entries. The workers must be handed over through `setWorkers` before
 * `setMultiEntries`, because nested rows look up each entry's worker while binding. Each nested
 * adapter keeps one expand flag per entry, so at most one entry is expanded at a time. Taps on the
 * comment, reminder and review areas go to `listener` with both the entry index and the slot
 * index. The colour spinner writes the chosen index back into the entry as its marker.
 */
package ru.garnetix.beauty.business.legacy.adapter.entry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.MultiEntry
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.listener.ChangeEntryListener

class MultiOneTimeAdapter(private val listener: ChangeEntryListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var multiEntries: ArrayList<MultiEntry>? = null
    private var workers: ArrayList<Worker>? = null

    /**
     * Builds the slot header as the UI date without time, then ", ", then the weekday name.
     */
    private fun createHeaderLabel(date: Long): String {
        return DateUtil.createUiDateWithoutTime(date) + ", " + DateUtil.getWeekDayName(date)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MultiOneHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_multi_one_time, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val oneHolder = holder as MultiOneHolder
        val multiEntry = multiEntries!![position]
        // Called on every bind, before `sources` and `timeBegin` are read for this row.
        multiEntry.setupInternalTimes()

        oneHolder.internalAdapter.setEntries(multiEntry.sources)
        // Lets the nested holders report which slot their entry belongs to.
        oneHolder.internalAdapter.setOneTimePosition(position)

        oneHolder.timeText.text = createHeaderLabel(multiEntry.timeBegin)

        // With only one slot left the delete button is hidden, so this button never removes the
        // last slot.
        oneHolder.delete.visibility = if (multiEntries!!.size == 1) View.GONE else View.VISIBLE

    }

    /**
     * This does not notify, so it is set before setMultiEntries, whose nested binds look up the
     * workers.
     */
    fun setWorkers(workers: ArrayList<Worker>?) {
        this.workers = workers
    }

    /**
     * `getItemCount` uses `!!`, so a non-null list must be set before the list is laid out.
     */
    fun setMultiEntries(multiEntries: ArrayList<MultiEntry>?) {
        this.multiEntries = multiEntries
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return multiEntries!!.size
    }

    /**
     * Each holder owns one nested adapter for its whole life, and rebinding the holder only swaps
     * that adapter's entries.
     */
    inner class MultiOneHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val timeText: TextView
        private val entryList: RecyclerView
        val internalAdapter: InternalEntriesAdapter
        val delete: TextView

        init {
            timeText = itemView.findViewById(R.id.visit_date)
            entryList = itemView.findViewById(R.id.entry_list)
            internalAdapter = InternalEntriesAdapter()
            delete = itemView.findViewById(R.id.delete)

            entryList.layoutManager = LinearLayoutManager(itemView.context)
            delete.setOnClickListener(this)

            entryList.adapter = internalAdapter
        }

        override fun onClick(view: View) {
            val id = view.id

            if (id == R.id.delete) {
                // `adapterPosition` may be `NO_POSITION` (-1), and it is forwarded unchecked.
                listener.onDelete(adapterPosition)
            }
        }
    }

    /**
     * This is an inner class, so it reads the outer `workers` and `listener` directly.
     */
    inner class InternalEntriesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var entries: ArrayList<Entry>? = null
        /**
         * Holds one flag per entry, where true means that entry's expand area is shown.
         */
        private val visibilities = arrayListOf<Boolean>()
        /**
         * The index of the slot row this nested list currently belongs to.
         */
        private var oneTimePosition: Int = 0

        fun setEntries(entries: ArrayList<Entry>) {
            // visibilities is refilled, with the first entry expanded, whenever a different list or
            // a list of a different size is set. Rebinding the same list keeps the current flags.
            if (this.entries !== entries || visibilities.size != entries.size) {
                visibilities.clear()
                for (i in entries.indices) visibilities.add(i == 0)
            }
            this.entries = entries
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return EntryHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_multy_entry_simple, parent, false))
        }

        /**
         * `entries` must have been set through `setEntries` first, since both binding and
         * `getItemCount` dereference it with `!!`.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val entryHolder = holder as EntryHolder
            val entry = entries!![position]
            // A worker missing from workers, or no workers yet, leaves the name blank and the icon
            // unset.
            val worker = BusinessUtils.findWorkerByID(entry.getWorkerId(), workers ?: ArrayList())
            entryHolder.workerName.text = worker?.username
            entryHolder.entryLength.text = FormatUtils.parentelesWrap(DateUtil.getUiTime(entry.calculateLength(), true))
            // The reminder area appears only on the first entry of a slot.
            entryHolder.remindArea.visibility = if (position == 0) View.VISIBLE else View.GONE
            entryHolder.entryStartTime.text = DateUtil.createTimeRange(entry.timeBegin, entry.timeEnd)

            entryHolder.services.text = entry.generateServicesString()
            entryHolder.comment.text = entry.comment
            entryHolder.tvRemindTime.text = entry.remindTimeString
            entryHolder.tvReviewTime.text = entry.uiReview

            // With no matching worker the icon is left unchanged, so a recycled holder can still
            // show the previous worker's picture.
            if (worker != null) setupUserIcon(worker, entryHolder)
            // The entry's marker is used directly as the spinner index, so it must be a valid
            // position in the colour adapter.
            entryHolder.colorSpinner.setSelection(entry.marker)

            setupExpandAreaVisibility(entryHolder, position)
        }

        private fun setupExpandAreaVisibility(entryHolder: EntryHolder, position: Int) {
            val expand = visibilities[position]
            if (expand) {
                entryHolder.moreButton.text = Beauty.getStr(R.string.collapse)
                entryHolder.moreButton.setCompoundDrawablesWithIntrinsicBounds(null, null, Beauty.getImage(R.drawable.ic_action_arrow_up), null)
                entryHolder.expandArea.visibility = View.VISIBLE
            } else {
                entryHolder.moreButton.text = Beauty.getStr(R.string.more)
                entryHolder.moreButton.setCompoundDrawablesWithIntrinsicBounds(null, null, Beauty.getImage(R.drawable.ic_action_arrow_down), null)
                entryHolder.expandArea.visibility = View.GONE
            }
        }

        /**
         * This is called only with a non-null worker, and `image` must also be non-null because of
         * `!!`. Without a small image the badge shows the short name. Otherwise the badge is made
         * INVISIBLE rather than GONE, so it keeps its layout space.
         */
        private fun setupUserIcon(worker: Worker?, holder: EntryHolder) {
            if (worker!!.image!!.small == null) {
                holder.shortName.visibility = View.VISIBLE
                holder.shortName.text = worker.shortName
                holder.shortName.background = ColorUtils.createFixedBackground(worker.id.toLong())
            } else {
                holder.shortName.visibility = View.INVISIBLE
            }
            // Loads the small image in both cases. When it is null the badge carries the display.
            Glide.with(holder.itemView.context)
                    .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                    .load(worker.image!!.small)
                    .into(holder.workerIcon)
        }

        override fun getItemCount(): Int {
            return entries!!.size
        }

        fun setOneTimePosition(oneTimePosition: Int) {
            this.oneTimePosition = oneTimePosition
        }

        /**
         * One holder listens both for taps on its areas and for selections in both spinners.
         */
        inner class EntryHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, AdapterView.OnItemSelectedListener {

            val shortName: TextView
            val workerIcon: ImageView
            val entryStartTime: TextView
            val entryLength: TextView
            val workerName: TextView
            val services: TextView
            val colorSpinner: Spinner
            private val remindSpinner: Spinner
            val moreButton: TextView
            val remindArea: View
            private val reviewArea: ConstraintLayout
            val expandArea: View
            val comment: TextView
            val tvRemindTime: TextView
            val tvReviewTime: TextView

            init {
                shortName = itemView.findViewById(R.id.worker_short_name)
                workerIcon = itemView.findViewById(R.id.worker_icon)
                entryStartTime = itemView.findViewById(R.id.entry_start_time)
                entryLength = itemView.findViewById(R.id.entry_length)
                workerName = itemView.findViewById(R.id.worker_name)
                services = itemView.findViewById(R.id.services_names)
                colorSpinner = itemView.findViewById(R.id.color_chooser)
                colorSpinner.adapter = ColorsAdapter(itemView.context)
                remindSpinner = itemView.findViewById(R.id.remind_chooser)
                moreButton = itemView.findViewById(R.id.more_button)
                remindArea = itemView.findViewById(R.id.remind_area)
                reviewArea = itemView.findViewById(R.id.review_area)
                expandArea = itemView.findViewById(R.id.expand_area)
                comment = itemView.findViewById(R.id.note)
                tvRemindTime = itemView.findViewById(R.id.tvReminderTime)
                tvReviewTime = itemView.findViewById(R.id.tvReviewTime)

                colorSpinner.onItemSelectedListener = this
                remindSpinner.onItemSelectedListener = this
                moreButton.setOnClickListener(this)
                comment.setOnClickListener(this)
                remindArea.setOnClickListener(this)
                reviewArea.setOnClickListener(this)
            }

            override fun onClick(v: View) {
                // A tap on More toggles this entry and collapses the rest. Both adapters are
                // notified, and the outer rebind calls `setEntries` with the same list, which
                // keeps the flags because neither the list nor its size changed.
                if (v.id == R.id.more_button && adapterPosition != RecyclerView.NO_POSITION) {
                    clearVisibilities(adapterPosition)
                    notifyDataSetChanged()
                    this@MultiOneTimeAdapter.notifyDataSetChanged()
                }
                // Unlike More, these taps do not check for `NO_POSITION` before calling the
                // listener.
                if (v.id == R.id.note) {
                    listener.onCommentClicked(adapterPosition, oneTimePosition)
                }
                if (v.id == R.id.remind_area) {
                    listener.onRemindTimeClicked(adapterPosition, oneTimePosition)
                }
                if (v.id == R.id.review_area) {
                    listener.onReviewRequestClicked(adapterPosition,  oneTimePosition)
                }
            }

            /**
             * Example: flags [true, false, false] and a tap on 2 give [false, false, true].
             * Tapping 0 on [true, false, false] gives all false, so every entry is collapsed.
             */
            private fun clearVisibilities(position: Int) {
                for (i in visibilities.indices) {
                    if (i != position) visibilities[i] = false
                }
                visibilities[position] = !visibilities[position]
            }

            /**
             * Only the colour chooser is handled, and a selection in the reminder spinner changes
             * nothing here.
             */
            override fun onItemSelected(parent: AdapterView<*>, view: View, pos: Int, id: Long) {
                if (parent.id == R.id.color_chooser) {
                    // The spinner position becomes the entry's marker, which is the same index
                    // `onBindViewHolder` passes to `setSelection`.
                    entries!![adapterPosition].setMarker(pos)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }
}
