/*
 * Shows a list of periods as a single-choice list where exactly the row at `selection` has its
 * radio button checked. Clicking a row moves the selection to that row, redraws the list and
 * passes the new position to the listener. Assigning either `periods` or `selection` from outside
 * also redraws every row.
 */
package ru.garnetix.beauty.business.feature_retention.period.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.feature_retention.R
import ru.garnetix.beauty.business.feature_retention.databinding.ListItemRetentionPeriodBinding

class PeriodAdapter(val listener: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Replacing the list is the only way the rows change, so the setter redraws everything rather
     * than tracking single inserts or removals.
     */
    var periods = ArrayList<Period>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Position of the checked row, starting at 0; a value with no matching row leaves every radio
     * button unchecked.
     */
    var selection = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_retention_period, parent, false)
        return PeriodViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return periods.size
    }

    /**
     * An inner class, so the holder reads the adapter's `periods` and `selection` and can write
     * `selection` on click.
     */
    inner class PeriodViewHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        val binding = ListItemRetentionPeriodBinding.bind(containerView)
        init {
            containerView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // Assigning through the setter already redraws the list; the listener then receives
            // the position that was just stored.
            selection = bindingAdapterPosition
            notifyDataSetChanged()
            listener.onItemClick(view, selection)
        }

        /**
         * Uses `bindingAdapterPosition` instead of `pos`; with selection 2 and three rows, only
         * the row at index 2 is shown checked.
         */
        override fun render(pos: Int) {
            val period = periods[bindingAdapterPosition]
            binding.radioButton.isChecked = bindingAdapterPosition == selection
            binding.endDate.text = period.uiDate()
            binding.periodName.text = period.label
        }
    }
}
