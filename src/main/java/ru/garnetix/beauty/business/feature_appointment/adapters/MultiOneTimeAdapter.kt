/*
 * Shows a two-level list: each outer card is one MultiEntry with a date header, a delete button
 * and a nested list of its source entries, shown by an InternalEntriesAdapter. When a card binds,
 * its sources and its own position go to that card's inner adapter. Inner rows send their clicks
 * to ChangeEntryListener as (entry row, card position). The inner adapter keeps one expanded flag
 * per row; the "more" button toggles one row, collapses the rest and refreshes both levels. Color
 * marker and promocode edits are written straight into the Entry objects of the list passed in.
 */
package ru.garnetix.beauty.business.feature_appointment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.MultiEntry
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.findLongestServiceBrake
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_appointment.ChangeEntryListener
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.databinding.ListItemMultiOneTimeBinding
import ru.garnetix.beauty.business.feature_appointment.databinding.ListItemMultyEntrySimpleBinding
import ru.garnetix.beauty.business.feature_client.adapter.ColorsAdapter

class MultiOneTimeAdapter(
    private val listener: ChangeEntryListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Replaced wholesale by setMultiEntries; the adapter holds the caller's list by reference.
     */
    private var multiEntries = ArrayList<MultiEntry>()


    /**
     * Each card holder builds its own inner adapter once in init and reuses it whenever the holder
     * is rebound to another position.
     */
    inner class MultiOneHolder(itemView: View) : BaseViewHolder(itemView) {
        val binding: ListItemMultiOneTimeBinding = ListItemMultiOneTimeBinding.bind(itemView)
        private val internalAdapter = InternalEntriesAdapter()

        init {
            binding.entryList.apply {
                layoutManager = LinearLayoutManager(itemView.context)
                adapter = internalAdapter
            }
            binding.delete.setOnClickListener {
                // Reads the card's position at click time, not the one it had when bound.
                listener.onDelete(bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            val multiEntry = multiEntries[pos]
            multiEntry.setupInternalTimes()
            internalAdapter.setEntries(multiEntry.sources)
            // Stored so that inner row callbacks can report which card they belong to.
            internalAdapter.setOneTimePosition(pos)
            // Ui
            binding.visitDate.text = createHeaderLabel(multiEntry.timeBegin)
            // With a single card left, the delete button is hidden.
            binding.delete.isGone = multiEntries.size == 1
        }
    }

    /**
     * An inner class, so its rows can read the outer multiEntries and refresh the outer adapter.
     */
    inner class InternalEntriesAdapter : RecyclerView.Adapter<BaseViewHolder>() {
        private var entries = ArrayList<Entry>()
        /**
         * Stays 0 until setOneTimePosition is called from the card's render.
         */
        private var oneTimePosition = 0

        fun setEntries(entries: ArrayList<Entry>) {
            // Flags are refilled, with only index 0 expanded, whenever a different list or a list of
            // a different size is set. Rebinding the same list keeps the expanded/collapsed state.
            if (this.entries !== entries || visibilities.size != entries.size) {
                visibilities.clear()
                for (i in entries.indices) visibilities.add(i == 0)
            }
            this.entries = entries
            notifyDataSetChanged()
        }

        /**
         * Parallel to entries: index i is true when row i shows its expand area.
         */
        private val visibilities = arrayListOf<Boolean>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_multy_entry_simple, parent, false)
            return EntryHolder(v)
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.render(position)
        }

        override fun getItemCount(): Int = entries.size

        fun setOneTimePosition(oneTimePosition: Int) {
            this.oneTimePosition = oneTimePosition
        }

        inner class EntryHolder(itemView: View) : BaseViewHolder(itemView),
            AdapterView.OnItemSelectedListener {
            val binding: ListItemMultyEntrySimpleBinding =
                ListItemMultyEntrySimpleBinding.bind(itemView)

            init {
                binding.colorChooser.apply {
                    adapter = ColorsAdapter(itemView.context)
                    onItemSelectedListener = this@EntryHolder
                }
                binding.ivPromocode.setOnClickListener {
                    // Acts only when a promocode is set: it clears it and redraws the list so the
                    // text falls back and the icon turns back into an arrow. Choosing a promocode
                    // is handled by the tvPromocode click.
                    if (entries[bindingAdapterPosition].promocode != null) { // clear the entry's promocode
                        entries[bindingAdapterPosition].promocode = null
                        notifyDataSetChanged()
                    }
                }
                binding.moreButton.setOnClickListener {
                    // A click that arrives while the row is not bound to a position is ignored,
                    // which avoids indexing visibilities with -1.
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    clearVisibilities(bindingAdapterPosition)
                    notifyDataSetChanged()
                    // Rebinding the outer cards calls setEntries again with the same list. Because
                    // the identity and size match, the flags just changed survive.
                    this@MultiOneTimeAdapter.notifyDataSetChanged()
                }
                binding.note.setOnClickListener {
                    // Each callback passes the entry's row inside the card and the card's
                    // position.
                    listener.onCommentClicked(bindingAdapterPosition,oneTimePosition)
                }
                binding.remindArea.setOnClickListener {
                    listener.onRemindTimeClicked(bindingAdapterPosition,oneTimePosition)
                }
                binding.reviewArea.setOnClickListener {
                    listener.onReviewRequestClicked(bindingAdapterPosition,oneTimePosition)
                }
                binding.tvPromocode.setOnClickListener {
                    listener.onPromocodeClicked(bindingAdapterPosition,oneTimePosition)
                }
            }

            override fun render(pos: Int) {
                val entry = entries[pos]
                val userInfo = GlobalScope.workers.firstOrNull { it.id == entry.workerId }
                binding.workerName.text = userInfo?.username
                binding.entryLength.text =
                    FormatUtils.parentelesWrap(
                        DateUtil.getUiTime(
                            entry.calculateLength(),
                            true
                        )
                    )
                // The reminder row appears only on the first entry of each card.
                binding.remindArea.isVisible = pos == 0 // just only on top

                // The break is the largest findLongestServiceBrake over the entries of every
                // MultiEntry, not only this card's sources, and 0 when there are none.
                val maxBreakInEntry = multiEntries.flatMap { multi ->
                    multi.entries
                }.maxOfOrNull {
                    findLongestServiceBrake(it)
                } ?: 0

                binding.entryStartTime.text =
                    DateUtil.createTimeRange(entry.timeBegin, entry.timeEnd + maxBreakInEntry * 60_000L)
                binding.servicesNames.text = entry.generateServicesString()
                binding.note.text = entry.comment
                binding.tvReminderTime.text = entry.getRemindTimeString()
                binding.tvReviewTime.text = entry.uiReview
                // The spinner is synced to the stored marker. If this fires onItemSelected, it
                // writes back the same value.
                binding.colorChooser.setSelection(entry.marker)
                // Without a promocode, the string resource is shown in its place.
                binding.tvPromocode.text = entry.promocode ?: App.getStr(R.string.dont_notification)
                binding.ivPromocode.setImageDrawable(
                    App.getImage(
                        if (entry.promocode == null) R.drawable.ic_arrow_right_7_x_12 else R.drawable.ic_close_secondary
                    )
                )
                setupUserIcon(userInfo)
                setupExpandAreaVisibility(pos)
            }

            private fun setupExpandAreaVisibility(position: Int) {
                // Expanded rows get the collapse label with an up arrow; collapsed rows get "more"
                // with a down arrow and a hidden expand area.
                if (visibilities[position]) {
                    binding.moreButton.text = App.getStr(R.string.collapse)
                    binding.moreButton.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        App.getImage(R.drawable.ic_action_arrow_up),
                        null
                    )
                    binding.expandArea.isVisible = true
                } else {
                    binding.moreButton.text = App.getStr(R.string.more)
                    binding.moreButton.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        App.getImage(R.drawable.ic_action_arrow_down),
                        null
                    )
                    binding.expandArea.isVisible = false
                }
            }

            private fun setupUserIcon(userInfo: Worker?) {
                // When the worker has a small image, the initials are made invisible but keep
                // their space. Otherwise the short name is shown on a background chosen by worker
                // id, which is 0 when the worker is not found in GlobalScope.workers.
                userInfo?.image?.small?.let {
                    binding.workerShortName.isInvisible = true
                } ?: kotlin.run {
                    binding.workerShortName.isVisible = true
                    binding.workerShortName.text = userInfo?.shortName
                    binding.workerShortName.background =
                        ColorUtils.createFixedBackground(userInfo?.id ?: 0)
                }
                // Glide is called on every bind, including when the image URL is null.
                Glide.with(binding.root)
                    .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                    .load(userInfo?.image?.small)
                    .into(binding.workerIcon)
            }

            /**
             * Accordion toggle: every other row is collapsed and the tapped row flips. Example:
             * [true, false, false] with row 2 tapped gives [false, false, true], and tapping row 2
             * again gives all false.
             */
            private fun clearVisibilities(adapterPosition: Int) {
                repeat(visibilities.size) { index ->
                    if (index != adapterPosition) visibilities[index] = false
                }
                visibilities[adapterPosition] = !visibilities[adapterPosition]
            }

            /**
             * The chosen color index is stored directly as the marker of the entry this row is
             * bound to.
             */
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                entries[bindingAdapterPosition].marker = position
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_multi_one_time, parent, false)
        return MultiOneHolder(v)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Builds a label of the form "<date without time>, <weekday name>" from a single timestamp.
     */
    private fun createHeaderLabel(date: Long): String {
        return "${DateUtil.createUiDateWithoutTime(date)}, ${DateUtil.getWeekDayName(date)}"
    }

    /**
     * Swaps in the new list and rebinds every card, which in turn resets each inner adapter's
     * entries.
     */
    fun setMultiEntries(multiEntries: ArrayList<MultiEntry>) {
        this.multiEntries = multiEntries
        notifyDataSetChanged()
    }

    /**
     * One card per MultiEntry.
     */
    override fun getItemCount(): Int {
        return multiEntries.size
    }
}
