/*
 * Lists time labels inside a TimeDialog. Tapping one converts the label from AM/PM form and
 * reports it, with date and parentPosition, to timeChooseListener. The dialog is then dismissed.
 * Assigning hours refreshes the list, while date and parentPosition are only read at tap time.
 */
package ru.garnetix.beauty.business.feature_appointment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.utils.AmPmUtils
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.databinding.ListItemTimePickerBinding
import ru.garnetix.beauty.business.feature_appointment.dialog.TimeDialog

class TimeAdapter(
    val timeDialog: TimeDialog
) : RecyclerView.Adapter<BaseViewHolder>() {
    var hours: ArrayList<String> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * A null date is reported as an empty string.
     */
    var date: String? = null
    /**
     * Passed back unchanged as the position argument of onTimeChoose.
     */
    var parentPosition = 0
    var timeChooseListener: TimeChooseListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        TimeHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_time_picker, parent, false)
        )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = hours.size


    inner class TimeHolder(override val containerView: View) :
        BaseViewHolder(containerView),
        View.OnClickListener {

        val binding = ListItemTimePickerBinding.bind(containerView)

        init {
            itemView.setOnClickListener(this)
        }

        override fun render(position: Int) {
            binding.tvTime.text = hours[position]
        }


        override fun onClick(clickedView: View?) {
            // The stored label is converted only when reported, so the list keeps showing the
            // AM/PM text.
            timeChooseListener?.onTimeChoose(
                date.orEmpty(),
                AmPmUtils.convertFromAmPm(hours[bindingAdapterPosition]),
                parentPosition
            )
            // Runs even when no listener is set, so a tap always closes the dialog.
            timeDialog.dismiss()
        }
    }
}
