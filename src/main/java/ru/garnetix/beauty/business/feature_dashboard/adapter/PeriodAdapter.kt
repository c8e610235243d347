/*
 * A single-choice list of periods, each row with a radio button, an end date and a name. The
 * selection index decides which row is checked. Setting selection or the list redraws all rows.
 * Tapping a row makes it the selection and then passes its position to the listener.
 */
package ru.garnetix.beauty.business.feature_dashboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.feature_dashboard.R
import ru.garnetix.beauty.business.feature_dashboard.databinding.ListItemDashboardPeriodBinding

class PeriodAdapter(val listener: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Zero-based index of the checked row, starting on the first period. An index outside the list
     * leaves no row checked.
     */
    var selection = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var periods: ArrayList<Period> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_dashboard_period, parent, false)
        return PeriodViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return periods.size
    }

    inner class PeriodViewHolder(override val containerView: View) : BaseViewHolder(containerView),

        View.OnClickListener {

        val binding = ListItemDashboardPeriodBinding.bind(containerView)

        override fun render(pos: Int) {
            // Reads bindingAdapterPosition rather than pos; during binding the two are the same.
            val period = periods[bindingAdapterPosition]
            // Only the row whose position equals selection is checked, so rebinding every row
            // clears the previous choice.
            binding.radioButton.isChecked = bindingAdapterPosition == selection
            binding.endDate.text = period.uiDate()
            binding.periodName.text = period.label
        }

        init {
            containerView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // The position is read at tap time, and the listener receives it after the redraw has
            // been requested.
            selection = bindingAdapterPosition
            notifyDataSetChanged()
            listener.onItemClick(view, selection)
        }
    }
}
