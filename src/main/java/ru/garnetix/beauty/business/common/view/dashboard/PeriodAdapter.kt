/*
 * Lists selectable periods as radio rows showing each period's label and end date. A row click
 * stores its position as selection, redraws so that only that row is checked, and reports the
 * position to the listener. Setting selection or periods from outside also rebinds every row.
 */
package ru.garnetix.beauty.business.common.view.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.databinding.ListItemPeriodBinding
import ru.garnetix.beauty.business.common.entity.period.Period

class PeriodAdapter(val listener: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Not checked against periods.size; a value outside the list leaves no row checked.
     */
    var selection: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var periods: ArrayList<Period> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return PeriodViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_period, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = periods.size

    inner class PeriodViewHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        val binding = ListItemPeriodBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // If the holder has no adapter position, this is NO_POSITION (-1): no row ends up
            // checked, and -1 is passed to the listener.
            selection = bindingAdapterPosition
            notifyDataSetChanged()
            listener.onItemClick(view, selection)
        }

        override fun render(pos: Int) {
            // Uses the holder's bindingAdapterPosition rather than pos; the two match during a
            // normal bind.
            val period = periods[bindingAdapterPosition]
            binding.radioButton.isChecked = bindingAdapterPosition == selection
            binding.endDate.text = period.uiDate()
            binding.periodName.text = period.label
        }
    }
}
