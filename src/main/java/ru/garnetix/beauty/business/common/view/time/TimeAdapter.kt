/*
 * Shows time strings as rows in the RecyclerView of a TimeDialog, and reports a tapped row to the
 * listener. The dialog fills hours, date, parentPosition and timeChooseListener before any row can
 * be tapped. A tap sends the date, the converted time and parentPosition, then closes the dialog.
 */
package ru.garnetix.beauty.business.common.view.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.databinding.ListItemTimePickerBinding
import ru.garnetix.beauty.business.common.utils.AmPmUtils

class TimeAdapter(val timeDialog: TimeDialog) : RecyclerView.Adapter<BaseViewHolder>() {
    var timeChooseListener: TimeChooseListener? = null
    var parentPosition = 0
    /**
     * Assigning a new list refreshes every row through notifyDataSetChanged, but changing the
     * current list in place does not.
     */
    var hours: ArrayList<String> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var date: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_time_picker, parent, false)
        return TimeHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return hours.size
    }

    inner class TimeHolder(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {
        val binding = ListItemTimePickerBinding.bind(containerView)

        override fun render(position: Int) {
            binding.tvTime.text = hours[position]
        }

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // A null date is sent as an empty string, and the row text goes through
            // AmPmUtils.convertFromAmPm before it is sent.
            timeChooseListener?.onTimeChoose(
                date ?: "",
                AmPmUtils.convertFromAmPm(hours[bindingAdapterPosition]),
                parentPosition
            )
            // The listener runs before the dialog closes, so it sees the choice while the dialog
            // is still open.
            timeDialog.dismiss()
        }
    }
}
