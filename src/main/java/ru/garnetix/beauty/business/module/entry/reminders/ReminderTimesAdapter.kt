/*
 * Shows reminder times as checkboxes, with an extra first row labelled by the "no" string that
 * clears the selection. Row 0 is that extra row, so the time row at adapter position p shows
 * items[p - 1]. A time is enabled only while startDate minus that many hours is still now or
 * later, so setStartDate should come before binding. Tapping rows toggles times in checkedItems,
 * matching entries by hour; onClick adds a time only while fewer than two are checked.
 */
package ru.garnetix.beauty.business.module.entry.reminders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.legacy.databinding.ListItemReminderTimeBinding

class ReminderTimesAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    private var items: ArrayList<ReminderTime> = ArrayList()
    var checkedItems: ArrayList<ReminderTime> = ArrayList()
    private var startDate: Long = 0L
    /**
     * One hour in milliseconds: 3,600,000.
     */
    private val HOUR = 60 * 60 * 1000

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // The view type equals the position, so only position 0 gets NoItemsHolder; both
            // holders inflate the same layout.
            0 -> NoItemsHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_reminder_time, parent, false))
            else -> ReminderTimeVH(LayoutInflater.from(parent.context).inflate(R.layout.list_item_reminder_time, parent, false))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    /**
     * One more than the times for the extra row, so an empty list still shows one row.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so a holder is never reused at another position.
        return position
    }

    fun setItems(items : List<ReminderTime>) {
        // The list must really be an ArrayList, or the cast throws ClassCastException; the adapter
        // keeps and uses that same instance.
        this.items = items as ArrayList<ReminderTime>
        notifyDataSetChanged()
    }

    fun setStartDate(date: Long) {
        // Nothing is redrawn here; rows pick up the new date on their next bind.
        startDate = date
    }

    inner class ReminderTimeVH(override val containerView: View) :
            BaseViewHolder(containerView), View.OnClickListener {

        val binding = ListItemReminderTimeBinding.bind(containerView)

        init {
            itemView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            val pos = pos - 1
            val time = items[pos]
            val timeDif = time.hour
            val date = System.currentTimeMillis()
            val dateDif = startDate - date

            binding.ckbReminderTme.text = time.title
            binding.ckbReminderTme.isChecked = checkedItems.map { it.hour }.contains(time.hour)
            // For example, with startDate 3 hours ahead, dateDif is about 10,800,000; hour 2 gives
            // 7,200,000 and is enabled, while hour 4 gives 14,400,000 and is disabled.
            binding.ckbReminderTme.isEnabled = timeDif * HOUR <= dateDif

            binding.ckbReminderTme.isFocusableInTouchMode = timeDif * HOUR <= dateDif
            binding.ckbReminderTme.setTextColor(when (binding.ckbReminderTme.isEnabled) {
                true -> Extensions.getClr(containerView, R.color.color_text)
                else -> Beauty.getClr(R.color.gray_2)
            })

            binding.ckbReminderTme.setOnCheckedChangeListener { _, _ ->
                if (!binding.ckbReminderTme.isEnabled) binding.ckbReminderTme.isFocusableInTouchMode =
                        false
            }
        }


        override fun onClick(v: View) {
            val pos = bindingAdapterPosition - 1
            // Disabled rows ignore taps.
            if (!binding.ckbReminderTme.isEnabled) return

            val item = items[pos]
            // With two times checked, tapping a checked one still unchecks it.
            if (checkedItems.size >= 2 && checkedItems.map { it.hour }.contains(item.hour)) {
                checkedItems.remove(checkedItems.filter { it.hour == items[pos].hour }[0]); notifyItemChanged(bindingAdapterPosition); notifyItemChanged(0); return
            }
            // With two times checked, taps on unchecked rows are ignored.
            if (checkedItems.size >= 2) {
                return
            }

            when {
                checkedItems.map { it.hour }.contains(item.hour) -> {
                    checkedItems.remove(checkedItems.filter { it.hour == items[pos].hour }[0])
                }
                else -> checkedItems.add(items[pos])
            }

            notifyItemChanged(bindingAdapterPosition)
            // Row 0 is refreshed because its checked state depends on checkedItems.
            notifyItemChanged(0)
        }
    }

    inner class NoItemsHolder(override val containerView: View) :
            BaseViewHolder(containerView), View.OnClickListener {

        val binding = ListItemReminderTimeBinding.bind(containerView)


        init {
            itemView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            binding.ckbReminderTme.isEnabled = true
            binding.ckbReminderTme.text = Beauty.getStr(R.string.no)
            // all() is true on an empty list, so this row is checked when nothing is selected.
            binding.ckbReminderTme.isChecked = checkedItems.all { it.isEnabled }
        }


        override fun onClick(v: View) {
            checkedItems.clear()
            // Every row is rebound so all time checkboxes clear together.
            notifyDataSetChanged()
        }
    }
}
