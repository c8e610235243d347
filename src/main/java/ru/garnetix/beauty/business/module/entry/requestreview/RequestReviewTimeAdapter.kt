/*
 * RecyclerView adapter for a single-choice list. Row 0 is a "no" option, and rows 1 to n map to
 * review delay values read from preferences. checkedItem holds the selected value, 0 for "no".
 * Every click sets it and redraws all rows through notifyDataSetChanged. A delay row is disabled
 * once entryEndTime plus its value in hours has already passed.
 */
package ru.garnetix.beauty.business.module.entry.requestreview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.common.preferences.Preferences

class RequestReviewTimeAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Compared with System.currentTimeMillis, so it is milliseconds on that clock.
     */
    var entryEndTime = 0L
    var checkedItem: Int = 0
    /**
     * Read once, when the adapter is constructed.
     */
    private val items: ArrayList<ReminderTime> = Preferences.getInstance().reviewValues

    inner class NoItemsHolder(private val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        /**
         * The click listener is on the whole row, so tapping anywhere in it selects "no".
         */
        private val ckbReminderTime: CheckBox = itemView.findViewById<CheckBox>(R.id.ckbReminderTme).apply {
            itemView.setOnClickListener(this@NoItemsHolder)
        }

        override fun getContainerView(): View = containerView

        override fun render(pos: Int) {
            ckbReminderTime.text = Beauty.getStr(R.string.no)
            ckbReminderTime.isChecked = checkedItem == 0
            ckbReminderTime.isEnabled = true
        }

        override fun onClick(v: View?) {
            checkedItem = 0
            notifyDataSetChanged()
        }
    }

    inner class ReviewVH(private val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        private val ckbReminderTime = containerView.findViewById<CheckBox>(R.id.ckbReminderTme).apply {
            itemView.setOnClickListener(this@ReviewVH)
        }

        override fun getContainerView(): View = containerView

        override fun render(pos: Int) {
            // Shifts by one to skip the "no" row; adapter position 3 reads items[2].
            val time = items[adapterPosition.minus(1)]
            // Looks up the title by value. If values repeat, the last match wins.
            for (item in items) {
                if (time.value == item.value) {
                    ckbReminderTime.text = item.title
                }
            }
            ckbReminderTime.isChecked = time.value == checkedItem

            val currentTime = System.currentTimeMillis()
            // The value is taken as hours: value 2 with an end at 10:00 gives 12:00. The product
            // is computed in Int, so it is only correct while value × 3,600,000 fits, that is, for
            // values up to 596.
            val timeToRemind = entryEndTime + time.value * 60 * 60 * 1000

            ckbReminderTime.isEnabled = timeToRemind > currentTime
            ckbReminderTime.isFocusableInTouchMode = timeToRemind > currentTime

            ckbReminderTime.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!ckbReminderTime.isEnabled) {
                    ckbReminderTime.isFocusableInTouchMode = false
                }
            }
        }

        override fun onClick(v: View?) {

            val adapterPosition = this.adapterPosition.minus(1)

            // forbid click on disabled set
            if (!ckbReminderTime.isEnabled) {
                return
            }

            // Stores the item's value, not its position, so the check mark follows any row with
            // that value.
            checkedItem = items[adapterPosition].value
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Because the view type equals the position, only row 0 gets NoItemsHolder. Both holders
        // inflate the same layout.
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_reminder_time, parent, false)
            NoItemsHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_reminder_time, parent, false)
            ReviewVH(view)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * One extra row for the "no" option.
     */
    override fun getItemCount(): Int = items.size + 1

    /**
     * Every position has its own view type, so holders are never reused across rows.
     */
    override fun getItemViewType(position: Int): Int = position

    /**
     * A time that is a multiple of 60 is divided down: 120 becomes 2, 90 stays 90, and 0 selects
     * "no".
     */
    fun setCheckedTime(time: Int) {
        checkedItem = if (time % 60 == 0) {
            time / 60
        } else {
            time
        }
        notifyDataSetChanged()
    }
}
