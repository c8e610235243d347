/*
 * Shows each entry of a MultiEntry as a RecyclerView card with worker name or initials, avatar,
 * time, services, a color spinner and an expandable area for comment, reminder and review. Worker
 * details come from the workers list by matching the entry's workerId. A parallel list of flags
 * records which rows are expanded, and moreButton keeps at most one row open by collapsing the
 * rest. Taps on delete, comment, reminder and review go to the ChangeEntryListener with the row
 * position, and color choices are written straight into the entry's marker.
 */
package ru.garnetix.beauty.business.module.entry.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.MultiEntry
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.legacy.adapter.entry.ColorsAdapter
import ru.garnetix.beauty.business.legacy.listener.ChangeEntryListener

class MultiDiffTimeAdapter(val callback: ChangeEntryListener) :
    RecyclerView.Adapter<BaseViewHolder>() {
    private var model: MultiEntry? = null
    /**
     * Searched by id for every bound row. If the list is empty, all rows get no worker name or
     * image.
     */
    var workers: ArrayList<Worker> = arrayListOf()
    /**
     * One expanded flag per row index. render reads it, so it must be at least as long as the item
     * count, which setModel ensures.
     */
    private val visibilities = arrayListOf<Boolean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_multi_diff_time, parent, false)
        return EntryHolder(v)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        // The row count is the model's entry count, or zero before setModel is called.
        return model?.allSize() ?: 0
    }

    fun setModel(model: MultiEntry) {
        this.model = model
        // Flags are added only for rows that have none, so the first row starts expanded and later
        // models keep the existing flags.
        for (i in visibilities.size until model.allSize()) {
            visibilities.add(i == 0)
        }
        notifyDataSetChanged()
    }

    inner class EntryHolder(override val containerView: View) :
        BaseViewHolder(containerView), AdapterView.OnItemSelectedListener {
        val timeText = containerView.findViewById<TextView>(R.id.visit_date)!!
        val shortName = itemView.findViewById<TextView>(R.id.worker_short_name)
        val workerIcon = itemView.findViewById<ImageView>(R.id.worker_icon)
        val entryStartTime = itemView.findViewById<TextView>(R.id.entry_start_time)
        val workerName = itemView.findViewById<TextView>(R.id.worker_name)
        val services = itemView.findViewById<TextView>(R.id.services_names)
        val colorSpinner = itemView.findViewById<Spinner>(R.id.color_chooser)
        private val remindSpinner = itemView.findViewById<Spinner>(R.id.remind_chooser)
        val moreButton = itemView.findViewById<TextView>(R.id.more_button)
        val expandArea = itemView.findViewById<View>(R.id.expand_area)
        val delete = itemView.findViewById<TextView>(R.id.delete)!!
        val comment = itemView.findViewById<TextView>(R.id.note)
        val tvRemindTime: TextView = itemView.findViewById(R.id.tvReminderTime)
        val tvReviewTime: TextView = itemView.findViewById(R.id.tvReviewTime)
        private val reviewArea: ConstraintLayout

        init {
            // The spinner index serves as the color marker: render selects it from marker, and
            // onItemSelected stores it back.
            colorSpinner.adapter = ColorsAdapter(containerView.context)
            reviewArea = itemView.findViewById(R.id.review_area)
            delete.setOnClickListener {
                // Positions are read at click time from bindingAdapterPosition, so they follow the
                // row's current place in the adapter.
                callback.onDelete(bindingAdapterPosition)
            }
            colorSpinner.onItemSelectedListener = this
            moreButton.setOnClickListener {
                clearVisibilities(bindingAdapterPosition)
                // A full refresh is needed because the tap can collapse another row as well as
                // toggle this one.
                notifyDataSetChanged()
            }
            comment.setOnClickListener {
                // The second argument passed to each of these callbacks is always 0.
                callback.onCommentClicked(bindingAdapterPosition, 0)
            }
            tvRemindTime.setOnClickListener {
                callback.onRemindTimeClicked(bindingAdapterPosition, 0)
            }
            reviewArea.setOnClickListener {
                callback.onReviewRequestClicked(bindingAdapterPosition, 0)
            }
        }

        override fun render(pos: Int) {
            val data = model?.getEntryAt(pos)

            timeText.text = createHeaderLabel(data)

            // A null entry matches no worker.
            val worker = workers.firstOrNull { data != null && it.id == data.workerId }
            val workerName = worker?.username ?: ""
            this.workerName.text = workerName
            // When no worker matches, the name is empty and a placeholder background is set. The
            // rest of the row is still bound from the entry.
            if (worker == null) {
                shortName.background = ColorUtils.createFixedBackground(0)
            }

            // Without a small image, the initials are shown on a background derived from the
            // worker id, or from 0 when no worker matched. INVISIBLE keeps their space when the
            // image is shown instead.
            if (worker?.image?.small == null) {
                shortName.visibility = View.VISIBLE
                shortName.text = worker?.shortName
                shortName.background = ColorUtils.createFixedBackground(worker?.id?.toLong() ?: 0L)
            } else {
                shortName.visibility = View.INVISIBLE
            }

            // The request is made on every bind, even when the URL is null, so the recycled icon
            // view always gets a fresh request.
            Glide.with(containerView)
                .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                .load(worker?.image?.small)
                .into(workerIcon)

            // A timeBegin of 0 gives an empty label. Otherwise begin, end and calculated length
            // are formatted, with each null value turned into 0.
            entryStartTime.text =
                if (data?.timeBegin == 0L) "" else DateUtil.formatDateForEntry(
                    data?.timeBegin ?: 0,
                    data?.timeEnd ?: 0,
                    data?.calculateLength() ?: 0
                )
            services.text = data?.generateServicesString()
            colorSpinner.setSelection(data?.marker ?: 0)
            if (visibilities[position]) {
                moreButton.text = Beauty.getStr(R.string.collapse)
                moreButton.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    Beauty.getImage(R.drawable.ic_action_arrow_up),
                    null
                )
                expandArea.visibility = View.VISIBLE
            } else {
                moreButton.text = Beauty.getStr(R.string.more)
                moreButton.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    Beauty.getImage(R.drawable.ic_action_arrow_down),
                    null
                )
                expandArea.visibility = View.GONE
            }
            // Delete is hidden when the model holds a single entry, so the last entry cannot be
            // removed from this list.
            delete.visibility = if (model?.allSize() == 1) View.GONE else View.VISIBLE

            comment.text = data?.comment
            tvRemindTime.text = data?.remindTimeString
            tvReviewTime.text = data?.uiReview
        }

        private fun createHeaderLabel(entry: Entry?): String {
            // Requires a non-null entry: the !! throws when getEntryAt returned null.
            return (DateUtil.createUiDateWithoutTime(entry!!.timeBegin)
                    + ", " + DateUtil.getWeekDayName(entry.timeBegin))
        }

        override fun onItemSelected(
            adapterView: AdapterView<*>,
            view: View,
            i: Int,
            id: Long
        ) {
            if (adapterView.id == R.id.color_chooser) {
                // Only the color spinner updates the entry; selections from any other spinner
                // using this listener are ignored.
                model?.getEntryAt(bindingAdapterPosition)?.marker = i
            }
        }

        override fun onNothingSelected(adapterView: AdapterView<*>) {}

        /**
         * Collapses every other row and toggles the tapped one. For example, flags [true, false,
         * false] and a tap on row 2 give [false, false, true], and a second tap on row 2 gives
         * [false, false, false].
         */
        private fun clearVisibilities(adapterPosition: Int) {
            for (i in visibilities.indices) {
                if (i != adapterPosition) visibilities[i] = false
            }
            visibilities[bindingAdapterPosition] = !visibilities[bindingAdapterPosition]
        }
    }
}
