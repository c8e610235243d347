/*
 * Drives a settings list that shows a "turn off" row followed by one row per ReminderTime, puts a
 * check on the chosen row and reports taps. Row 0 is built by NoItemsHolder, and every later row
 * is built by ReminderTimeVH. Rows are bound with position minus one, so ReminderTimeVH indexes
 * items directly. The choice lives in checkedItem as the item value times 60, or null for off.
 * Both holders update checkedItem, redraw, and then pass it to callback.onSelectedSetting.
 */
package ru.garnetix.beauty.business.feature_notification.settings.reviewsAndTipsSetting.entrySmsSettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.feature_notifications.R
import ru.garnetix.beauty.business.feature_notifications.databinding.ListItemSettingReminderTimeBinding

/**
 * The callback receives every selection, including null when the user picks the turn-off row.
 */
class EntrySmsRecordAdapter(val callback: EntrySmsSettingsCallback)
    : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The dialog replaces this list wholesale and calls notifyDataSetChanged itself.
     */
    var items: ArrayList<ReminderTime> = arrayListOf()
    /**
     * null or 0 shows the check on the turn-off row, and any other number is matched against value
     * times 60.
     */
    var checkedItem: Int? = null

    /**
     * Both row kinds inflate the same layout and differ only in how they fill it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder  {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_setting_reminder_time, parent, false)
        // The view type equals the position, so only position 0 gets NoItemsHolder.
        return when(viewType) {
            0 -> { NoItemsHolder(view) }
            else -> { ReminderTimeVH(view) }
        }
    }

    // Position 0 is the "turn off" row, so item rows are shifted by one
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
       holder.render(position-1)
    }

    /**
     * The extra row is the turn-off row, so an empty list still shows one row.
     */
    override fun getItemCount(): Int { return items.size+1 }

    /**
     * Each position becomes its own view type, and onCreateViewHolder only tells 0 apart from the
     * rest.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class NoItemsHolder(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {
        val binding = ListItemSettingReminderTimeBinding.bind(containerView)
        override fun render(pos: Int) {
            // pos is -1 here and is not used, because this row has fixed text.
            binding.tvRecordTime.text = App.getStr(R.string.title_turn_off)
            // For example, null or 0 shows the check, while 1800 hides it.
            binding.ivCheck.visibility =
                if (checkedItem != null) { if (checkedItem == 0) { View.VISIBLE} else{ View.GONE } }
                else{View.VISIBLE}
        }

        override fun onClick(v: View?) {
            // Every row is redrawn, because the row checked before could be anywhere in the list.
            checkedItem = null
            notifyDataSetChanged()
            callback.onSelectedSetting(checkedItem)
        }

        init {
            containerView.setOnClickListener(this)
        }
    }

    inner class ReminderTimeVH(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {
        val binding = ListItemSettingReminderTimeBinding.bind(containerView)
        override fun render(pos: Int) {
            // pos is already shifted by onBindViewHolder, so 0 is the first item.
            binding.tvRecordTime.text = items[pos].title
            // Values are stored in minutes, the checked item in seconds
            binding.ivCheck.visibility = if (checkedItem == items[pos].getValue() * 60) View.VISIBLE else View.GONE
            // The last item hides its separator.
            binding.separator.visibility = if (pos == items.size - 1) View.GONE else View.VISIBLE
        }

        override fun onClick(v: View?) {
            // Subtracting one undoes the shift added by the turn-off row.
            val i = items[bindingAdapterPosition-1]
            // For example, a value of 15 is stored and reported as 900.
            checkedItem = i.getValue() * 60
            notifyItemChanged(bindingAdapterPosition)
            callback.onSelectedSetting(checkedItem)
        }

        init {
            containerView.setOnClickListener(this)
        }
    }
}
