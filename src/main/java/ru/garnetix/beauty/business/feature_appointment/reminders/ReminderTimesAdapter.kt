/*
 * Shows a list of reminder times for an appointment, with a "no" row at the top, and keeps the
 * user's selection in checkedItems. Each time row is checked when its hour is in that selection. A
 * row is enabled only if the reminder offset still fits before startDate. Clicks on time rows add
 * or remove hours, with at most two at once. Clicks on the "no" row clear them all. After each
 * change, both the clicked row and row 0 are redrawn, because row 0's check state depends on the
 * selection.
 */
package ru.garnetix.beauty.business.feature_appointment.reminders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.databinding.ListItemReminderTimeBinding

class ReminderTimesAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    private var items: ArrayList<ReminderTime> = arrayListOf()
    /**
     * Start time in epoch milliseconds, compared against System.currentTimeMillis(). It must be
     * set before items are bound, or every row is judged against 0.
     */
    private var startDate: Long = 0
    /**
     * Milliseconds in one hour, used to scale ReminderTime.hour before comparing it with the time
     * left until startDate.
     */
    private val HOUR: Int = 3600000

    /**
     * Selected reminder times, matched by hour rather than by identity. The owner may pass a list
     * it also holds, so edits here show up there.
     */
    var checkedItems: ArrayList<ReminderTime> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The first row is the "no reminder" option, the rest are reminder times
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_reminder_time, parent, false)
            NoItemsHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_reminder_time, parent, false)
            ReminderTimeVH(view)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * One extra row for the "no" option at position 0, so item i of items is shown at position i +
     * 1.
     */
    override fun getItemCount(): Int = items.size + 1

    fun setItems(items: List<ReminderTime>) {
        // The cast throws unless the caller passes an ArrayList.
        this.items = items as ArrayList<ReminderTime>
        notifyDataSetChanged()
    }

    fun setStartDate(date: Long) {
        startDate = date
    }

    inner class NoItemsHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        val binding = ListItemReminderTimeBinding.bind(containerView)

        init {
            itemView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            with(binding) {
                ckbReminderTme.isEnabled = true
                ckbReminderTme.text = App.getStr(R.string.no)
                // On an empty selection, all{} returns true, so "no" shows as checked when nothing
                // is selected.
                ckbReminderTme.isChecked = checkedItems.all { it.isEnabled }
            }
        }

        override fun onClick(v: View?) {
            // Clearing changes the check state of every time row, so the whole list is redrawn.
            checkedItems.clear()
            notifyDataSetChanged()
        }
    }

    inner class ReminderTimeVH(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {
        val binding = ListItemReminderTimeBinding.bind(containerView)

        init {
            itemView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            // Shifts past the "no" row at position 0.
            val position = pos - 1
            val reminderTime = items[position]
            val min = reminderTime.hour
            val currentTime = System.currentTimeMillis()
            val diff = startDate - currentTime

            with(binding) {
                ckbReminderTme.text = reminderTime.title
                ckbReminderTme.isChecked = checkedItems.map { it.hour }.contains(reminderTime.hour)
                // Example: hour 2 and a start 3 h away gives 7,200,000 <= 10,800,000, so the row
                // is enabled. With a start 1 h away, the row is disabled.
                ckbReminderTme.isEnabled = min * HOUR <= diff
                ckbReminderTme.isFocusableInTouchMode = min * HOUR <= diff
                ckbReminderTme.setTextColor(if (ckbReminderTme.isEnabled) containerView.getClr(R.color.color_text) else App.getClr(R.color.gray_2))
                ckbReminderTme.setOnCheckedChangeListener { _, _ ->
                    if (!ckbReminderTme.isEnabled)
                        ckbReminderTme.isFocusableInTouchMode = false
                }
            }
        }

        override fun onClick(v: View?) {
            val position = bindingAdapterPosition - 1
            // Disabled rows ignore clicks, so a time that no longer fits can't be added.
            if (!binding.ckbReminderTme.isEnabled) return

            val item = items[position]
            // With two hours already selected, a click can only remove one of them. For example,
            // with 1 and 24 selected, clicking 24 removes it.
            if (checkedItems.size >= 2 && checkedItems.map { it.hour }.contains(item.hour)) {
                checkedItems.remove(checkedItems.filter { it.hour == items[position].hour }[0])
                notifyItemChanged(bindingAdapterPosition)
                notifyItemChanged(0)
                return
            }

            // At the limit of two, clicks on unselected hours are ignored.
            if (checkedItems.size >= 2) return

            if (checkedItems.map { it.hour }.contains(item.hour)) {
                checkedItems.remove(checkedItems.filter { it.hour == items[position].hour }[0])
            } else {
                checkedItems.add(items[position])
            }

            notifyItemChanged(bindingAdapterPosition)
            notifyItemChanged(0)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so position 0 is the only one built as
        // NoItemsHolder and holders are not reused across positions.
        return position
    }
}
