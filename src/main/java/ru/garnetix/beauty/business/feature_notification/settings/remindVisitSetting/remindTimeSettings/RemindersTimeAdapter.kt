/*
 * Lists reminder times as selectable rows beneath a fixed "turn off" row, holding up to two
 * selections in checkedItems as each item's value times 60. The view type equals the adapter
 * position, so position 0 builds a NoItemsHolder and every other position a ReminderTimeVH, and
 * binding hands each holder position minus one as its index into items. Both holders share
 * checkedItems: picking "turn off" clears every selection, and toggling a time also redraws row 0
 * so its check mark tracks whether the list is empty.
 */
package ru.garnetix.beauty.business.feature_notification.settings.remindVisitSetting.remindTimeSettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.feature_notifications.R
import ru.garnetix.beauty.business.feature_notifications.databinding.ListItemSettingReminderTimeBinding

class RemindersTimeAdapter: RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Selected reminders are stored as value times 60, so a value of 30 is kept as 1800; an empty
     * list means reminders are off.
     */
    var checkedItems = ArrayList<Int>()
    private var items: ArrayList<ReminderTime> = ArrayList()

    // Position 0 is the "turn off" row; reminder rows follow it, shifted by one
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_setting_reminder_time, parent, false)
        return if(viewType == 0) NoItemsHolder(view) else ReminderTimeVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position.minus(1))
    }

    fun setItems(items: ArrayList<ReminderTime>?) {
        items?.let { this.items = it }
        notifyDataSetChanged()
    }

    /**
     * Row count equals items.size with row 0 taken by "turn off", so rows 1 to size-1 show
     * items[0] to items[size-2].
     */
    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class NoItemsHolder(override val containerView: View): BaseViewHolder(containerView), View.OnClickListener {

        val binding = ListItemSettingReminderTimeBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            binding.tvRecordTime.text = App.getStr(R.string.title_turn_off)
            binding.ivCheck.visibility = if(checkedItems.isEmpty()) View.VISIBLE else View.GONE
        }

        override fun onClick(v: View) {
            checkedItems.clear()
            notifyDataSetChanged()
        }
    }

    inner class ReminderTimeVH(override val containerView: View): BaseViewHolder(containerView), View.OnClickListener {

        val binding = ListItemSettingReminderTimeBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        override fun render(pos:Int) {
            binding.tvRecordTime.text = items[pos].title
            binding.ivCheck.visibility = if(checkedItems.contains(items[pos].getValue().times(60))) View.VISIBLE
            else View.GONE
            // Hides the divider under the last shown row: with five items the rows show indices 0
            // to 3, so pos 3 gets none.
            binding.separator.visibility = if (pos == items.size.minus(1).minus(1)) View.GONE
            else View.VISIBLE
        }

        override fun onClick(v: View) {
            // With two already selected a click can only deselect; an unselected row is ignored by
            // the return below, which also skips the refresh of row 0.
            if(checkedItems.size >= 2 && checkedItems.contains(items[adapterPosition.minus(1)].getValue().times(60))) {
                val item = items[adapterPosition.minus(1)]
                checkedItems.remove(checkedItems.filter { it == item.getValue().times(60)}[0])
                notifyItemChanged(adapterPosition)
            } else {
                if(checkedItems.size >= 2) return

                if (checkedItems.contains(items[adapterPosition.minus(1)].getValue().times(60))) {
                    checkedItems.remove(checkedItems.filter { it == items[adapterPosition.minus(1)].getValue().times(60)}[0])
                } else {
                    checkedItems.add(items[adapterPosition.minus(1)].getValue().times(60))
                }
                notifyItemChanged(adapterPosition)
            }
            notifyItemChanged(0)
        }
    }
}
