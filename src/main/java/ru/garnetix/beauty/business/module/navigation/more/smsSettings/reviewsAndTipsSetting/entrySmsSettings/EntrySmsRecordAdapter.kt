/*
 * Shows a single-choice list of reminder times with an extra "turn off" row ahead of the items.
 * Both holders share checkedItem. A tap updates it and redraws every row, so only the matching row
 * shows its check mark. The new value is then reported through callback.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.reviewsAndTipsSetting.entrySmsSettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.databinding.ListItemSettingReminderTimeBinding

class EntrySmsRecordAdapter(val callback: EntrySmsSettingsCallback) :
        RecyclerView.Adapter<BaseViewHolder>() {
    var items: ArrayList<ReminderTime> = ArrayList()
    /**
     * Holds the chosen item's value multiplied by 60, not its index; null or 0 means the turn-off
     * row is checked.
     */
    var checkedItem: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_setting_reminder_time, parent, false)
        return when (viewType) {
            // getItemViewType returns the position itself, so only row 0 gets type 0 and the
            // turn-off holder, and every other row gets the time-item holder.
            0 -> NoItemsHolder(view)
            else -> ReminderTimeVH(view)
        }
    }

    // Position 0 is the "turn off" row, so list items are shifted by one
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position - 1)
    }

    override fun getItemCount(): Int {
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ReminderTimeVH(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        val binding = ListItemSettingReminderTimeBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            binding.tvRecordTime.text = items[pos].title
            // Compares in the same scaled form that onClick stores, e.g. an item with value 2 is
            // checked when checkedItem is 120.
            binding.ivCheck.visibility = if (checkedItem == items[pos].value * 60) View.VISIBLE else View.GONE
            binding.separator.visibility = if (pos == items.size - 1) View.GONE else View.VISIBLE
        }

        override fun onClick(v: View) {
            // Undoes the one-row shift added by the turn-off row.
            val pos = bindingAdapterPosition - 1
            val value = items.get(pos).value
            checkedItem = value * 60
            // A full refresh lets the previously checked row clear its mark.
            notifyDataSetChanged()
            callback.onSelectedSetting(checkedItem)
        }
    }

    inner class NoItemsHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        val binding = ListItemSettingReminderTimeBinding.bind(containerView)

        init{
            containerView.setOnClickListener(this)
        }

        /**
         * Ignores pos, which is -1 for this row.
         */
        override fun render(pos: Int) {
            binding.tvRecordTime.text = Beauty.getStr(R.string.title_turn_off)
            // Checked when nothing is selected, including a stored 0.
            binding.ivCheck.visibility = if( checkedItem != null && checkedItem != 0 ) View.GONE else View.VISIBLE
        }

        override fun onClick(v: View) {
            checkedItem = null
            notifyDataSetChanged()
            callback.onSelectedSetting(checkedItem)
        }

    }
}
