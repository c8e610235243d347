/*
 * Lists every entry of a MultiEntry as a card with its date, worker, time range, services, colour
 * marker, promocode, comment, reminder and review, and each card can expand. setModel supplies the
 * rows, and a parallel list of flags indexed by row position decides which cards are expanded;
 * tapping "more" leaves at most one card open. The marker choice and promocode removal are written
 * straight into the model's entries. Taps on the promocode, comment, reminder, review and delete
 * controls go to ChangeEntryListener with the row position, and this adapter does not change the
 * model for them.
 */
package ru.garnetix.beauty.business.feature_appointment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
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
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_appointment.ChangeEntryListener
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.databinding.ListItemMultiDiffTimeBinding
import ru.garnetix.beauty.business.feature_client.adapter.ColorsAdapter

class MultiDiffTimeAdapter (val callback: ChangeEntryListener) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Stays null until setModel is called; getItemCount then returns 0, so render and its non-null
     * assertions are never reached before a model exists.
     */
    private var model: MultiEntry? = null
    /**
     * setWorkers keeps the caller's list object itself, so later changes the caller makes show up
     * through getWorkers; render looks workers up in GlobalScope.workers instead.
     */
    private var workers = arrayListOf<Worker>()
    /**
     * One flag per row, where true means expanded; render and clearVisibilities index it by
     * bindingAdapterPosition.
     */
    private val visibilities = arrayListOf<Boolean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        EntryHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_multi_diff_time,
                parent,
                false,
            ),
        )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    override fun getItemCount(): Int = model?.allSize() ?: 0

    fun getWorkers() = workers

    fun setWorkers(list: ArrayList<Worker>) {
        this.workers = list
    }

    fun setModel(model: MultiEntry) {
        this.model = model
        // Filled on the first model, so later updates keep the expand state and only add collapsed
        // flags for new rows; with 3 entries it becomes [true, false, false] and only the first row opens.
        if (this.visibilities.isEmpty()) {
            this.visibilities += model.allSize().let { size -> Array(size) { index -> index == 0 } }
        }
        // Adds collapsed flags when a new model has more rows than before; the list is never
        // shortened here.
        while (this.visibilities.size < model.allSize()) this.visibilities += false
        this.notifyDataSetChanged()
    }

    inner class EntryHolder(
        override val containerView: View,
    ) : BaseViewHolder(containerView),
        AdapterView.OnItemSelectedListener {
        val binding = ListItemMultiDiffTimeBinding.bind(containerView)
        val delete = itemView.findViewById<TextView>(R.id.delete)

        private fun createHeaderLabel(entry: Entry): String = DateUtil.createUiDateWithoutTime(entry.timeBegin) + ", " + DateUtil.getWeekDayName(entry.timeBegin)

        override fun render(pos: Int) {
            // Both the model and the entry at this position are assumed present; a null from
            // getEntryAt throws here.
            val entry = model!!.getEntryAt(pos)!!
            binding.visitDate.text = createHeaderLabel(entry)

            // A workerId with no matching worker leaves the name blank and gives the badge the
            // fixed background for id 0.
            val worker = GlobalScope.workers.firstOrNull { it.id == entry.workerId }
            binding.appointmentRoot.workerName.text = worker?.username ?: ""
            if (worker == null) {
                binding.appointmentRoot.workerShortName.background = ColorUtils.createFixedBackground(0)
            } else {
                // With no small image, the initials are shown on a background keyed to the worker
                // id; with an image, the initials are hidden but INVISIBLE still keeps their space
                // in the layout.
                if (worker.image.small == null) {
                    binding.appointmentRoot.workerShortName.visibility = View.VISIBLE
                    binding.appointmentRoot.workerShortName.text = worker.shortName
                    binding.appointmentRoot.workerShortName.background = ColorUtils.createFixedBackground(worker.id.toLong())
                } else {
                    binding.appointmentRoot.workerShortName.visibility = View.INVISIBLE
                }

                Glide.with(containerView)
                    .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                    .load(worker.image.small)
                    .into(binding.appointmentRoot.workerIcon)
            }

            // Every row's end time is extended by the longest break found across all entries,
            // converted from minutes to milliseconds; for example, a 15-minute break adds 900000
            // ms. A timeBegin of 0 means no time is set and shows empty text.
            val allServicesDelay = model?.entries?.maxOfOrNull { findLongestServiceBrake(it) } ?: 0
            binding.appointmentRoot.entryStartTime.text =
                if (entry.timeBegin == 0L) {
                    ""
                } else {
                    DateUtil.formatDateForEntry(
                        entry.timeBegin,
                        entry.timeEnd + allServicesDelay * 60000,
                        entry.calculateLength()
                    )
                }

            binding.appointmentRoot.servicesNames.text = entry.generateServicesString()

            // The spinner position equals the marker index, which is the same mapping
            // onItemSelected uses when it writes the marker back.
            binding.appointmentRoot.colorChooser.setSelection(entry.marker)

            if (visibilities[bindingAdapterPosition]) {
                binding.appointmentRoot.moreButton.text = App.getStr(R.string.collapse)
                binding.appointmentRoot.moreButton.setCompoundDrawablesWithIntrinsicBounds(null, null, App.getImage(R.drawable.ic_action_arrow_up), null)
                binding.appointmentRoot.expandArea.visibility = View.VISIBLE
            } else {
                binding.appointmentRoot.moreButton.text = App.getStr(R.string.more)
                binding.appointmentRoot.moreButton.setCompoundDrawablesWithIntrinsicBounds(null, null, App.getImage(R.drawable.ic_action_arrow_down), null)
                binding.appointmentRoot.expandArea.visibility = View.GONE
            }

            // A missing promocode shows placeholder text with an arrow icon; a set promocode shows
            // a close icon, and tapping it clears the code.
            val promocode = entry.promocode
            binding.appointmentRoot.tvPromocode.text =
                promocode ?: App.getStr(R.string.dont_notification)

            binding.appointmentRoot.ivPromocode.setImageDrawable(App.getImage(
                if (promocode == null) R.drawable.ic_arrow_right_7_x_12
                else R.drawable.ic_close_secondary)
            )

            binding.appointmentRoot.note.text = entry.comment

            binding.appointmentRoot.tvReminderTime.text = entry.getRemindTimeString()

            binding.appointmentRoot.tvReviewTime.text = entry.uiReview

            // The delete control is hidden when only one entry remains, so this button can never
            // empty the model.
            binding.delete.visibility = if (model!!.allSize() == 1) View.GONE else View.VISIBLE
        }

        init {
            // Each holder gets its own ColorsAdapter and acts as the spinner's selection listener
            // itself.
            binding.appointmentRoot.colorChooser.adapter = ColorsAdapter(containerView.context)
            binding.appointmentRoot.colorChooser.onItemSelectedListener = this

            // clearVisibilities collapses the other rows and toggles this one; a full rebind is
            // needed because the row that was open before also changes.
            binding.appointmentRoot.moreButton.setOnClickListener {
                clearVisibilities(bindingAdapterPosition)
                this@MultiDiffTimeAdapter.notifyDataSetChanged()
            }

            binding.appointmentRoot.ivPromocode.setOnClickListener {
                // The code is cleared in the entry itself and no callback is made, so only later
                // reads of the model see the null.
                model?.getEntryAt(bindingAdapterPosition)?.promocode?.let {
                    model?.getEntryAt(bindingAdapterPosition)?.promocode = null
                    notifyDataSetChanged()
                }
            }

            binding.appointmentRoot.tvPromocode.setOnClickListener {
                // Every callback in this adapter passes 0 as its second argument.
                callback.onPromocodeClicked(bindingAdapterPosition, 0)
            }

            binding.appointmentRoot.note.setOnClickListener {
                callback.onCommentClicked(bindingAdapterPosition, 0)
            }

            binding.appointmentRoot.tvReminderTime.setOnClickListener {
                callback.onRemindTimeClicked(bindingAdapterPosition, 0)
            }

            binding.appointmentRoot.reviewArea.setOnClickListener {
                callback.onReviewRequestClicked(bindingAdapterPosition, 0)
            }

            binding.delete.setOnClickListener {
                callback.onDelete(bindingAdapterPosition)
            }
        }

        /**
         * For example, flags [true,false,false] become [false,false,true] after a tap on row 2,
         * while a tap on row 0 gives [false,false,false]. The loop skips the adapterPosition
         * argument, and the toggle uses bindingAdapterPosition; the only caller passes that same
         * value.
         */
        private fun clearVisibilities(adapterPosition: Int) {
            for (index in this@MultiDiffTimeAdapter.visibilities.indices) {
                if (index != adapterPosition) {
                    this@MultiDiffTimeAdapter.visibilities[index] = false
                }
            }
            this@MultiDiffTimeAdapter.visibilities[bindingAdapterPosition] =
                !this@MultiDiffTimeAdapter.visibilities[bindingAdapterPosition]
        }

        override fun onNothingSelected(parent: AdapterView<*>?) { }

        /**
         * Only the colour spinner is handled, and the chosen position is stored as the entry's
         * marker.
         */
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            when (parent.id) {
                R.id.color_chooser -> {
                    model?.getEntryAt(bindingAdapterPosition)?.marker = position
                }
            }
        }
    }
}
