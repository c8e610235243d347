/*
 * Lists the review times held in Preferences as checkable rows, with an extra first row meaning no
 * review. One field, checkedItem, holds the chosen value; each click or setCheckedTime call
 * changes it and redraws every row, so only the matching rows show as checked. Times whose moment,
 * counted from entryEndTime, has already passed are drawn disabled and ignore clicks, so
 * entryEndTime should be set before rows are bound.
 */
package ru.garnetix.beauty.business.feature_appointment.requestreview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.feature_appointment.R

class RequestReviewTimeAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Read once when the adapter is made; row n shows items[n - 1].
     */
    private val items: ArrayList<ReminderTime> = Preferences.getInstance().getReviewValues()
    /**
     * 0 selects the no-review row; any other number is matched against ReminderTime values.
     */
    var checkedItem = 0
    var entryEndTime: Long = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when (viewType) {
            0 -> return NoItemsHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_reminder_time, parent, false))
            else -> return ReviewVH(LayoutInflater.from(parent.context).inflate(R.layout.list_item_reminder_time, parent, false))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    fun setCheckedTime(time: Int) {
        // A multiple of 60 is divided by 60, e.g. 120 becomes 2 and 0 stays 0; any other value,
        // e.g. 90, is kept as it is.
        this.checkedItem = if (time % 60 == 0) {
            time / 60
        } else {
            time
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size + 1

    /**
     * Row 0 gets type 0 and every other row gets its own position as its type, so
     * onCreateViewHolder builds a NoItemsHolder only for row 0.
     */
    override fun getItemViewType(position: Int): Int {
        when (position) {
            0 -> return 0
            else -> return position
        }
    }

    inner class NoItemsHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        private val ckbReminderTime = itemView.findViewById<CheckBox>(R.id.ckbReminderTme)

        init {
            itemView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            ckbReminderTime.text = App.getStr(R.string.no)
            ckbReminderTime.isChecked = checkedItem == 0
            ckbReminderTime.isEnabled = true
        }

        override fun onClick(v: View?) {
            checkedItem = 0
            notifyDataSetChanged()
        }
    }

    inner class ReviewVH(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        private val ckbReminderTime = containerView.findViewById<CheckBox>(R.id.ckbReminderTme)

        init {
            itemView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            val remindTime = items[adapterPosition - 1]
            // The label comes from the last item whose value equals this row's value.
            items.forEach { if (remindTime.getValue().equals(it.getValue())) ckbReminderTime.text = it.title }
            ckbReminderTime.isChecked = remindTime.getValue().equals(checkedItem)

            val currentTime = System.currentTimeMillis()
            // value is in hours after the entry ends
            val remindAt = entryEndTime + (remindTime.getValue() * 3600000)
            // Example: an entry ending at 1,000,000,000 ms with value 2 gives 1,007,200,000, and
            // the row stays enabled only while the clock reads below that.
            ckbReminderTime.isEnabled = remindAt > currentTime
            ckbReminderTime.isFocusableInTouchMode = remindAt > currentTime
            // The listener is set on each bind; when the box is disabled, it stops taking focus in
            // touch mode.
            ckbReminderTime.setOnCheckedChangeListener { _, _ ->
                if (!ckbReminderTime.isEnabled)
                    ckbReminderTime.isFocusableInTouchMode = false
            }
        }

        override fun onClick(v: View?) {
            val position = adapterPosition - 1
            // Clicks on a time that has passed leave the checked value unchanged.
            if (ckbReminderTime.isEnabled) {
                checkedItem = items[position].getValue()
                notifyDataSetChanged()
            }
        }
    }

}
