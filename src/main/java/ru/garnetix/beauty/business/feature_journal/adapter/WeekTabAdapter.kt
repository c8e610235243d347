/*
 * Lists weeks as tabs, showing each week's start and end labels and highlighting the row at
 * selectedPosition. Each tap goes to callback with the holder's current adapter position.
 * Assigning weekArrayList rebinds every row. Assigning selectedPosition rebinds only the
 * previously selected row and the newly selected one.
 */
package ru.garnetix.beauty.business.feature_journal.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.journal.Week
import ru.garnetix.beauty.business.feature_journal.R
import ru.garnetix.beauty.business.feature_journal.databinding.ViewWeekItemBinding

class WeekTabAdapter(val callback: SimpleItemClickListener) :
    RecyclerView.Adapter<BaseViewHolder>() {

    var selectedPosition: Int = 0
        set(value) {
            notifyItemChanged(field)
            field = value
            notifyItemChanged(field)
        }
    var weekArrayList = arrayListOf<Week>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_week_item, parent, false)
        return WeekViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return weekArrayList.size
    }

    inner class WeekViewHolder(override val containerView: View) :
        BaseViewHolder(containerView) {

        val binding: ViewWeekItemBinding = ViewWeekItemBinding.bind(containerView)

        init {
            itemView.setOnClickListener {
                // The position is read when the tap happens, not when the holder is bound, so it
                // reflects any reordering since then.
                callback.onItemClick(it, bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            binding.startWeekDate.text = weekArrayList[pos].getStartLabel()
            binding.endWeekDate.text = weekArrayList[pos].getEndLabel()
            // Both branches set the colour, so a recycled row never keeps the highlight of a row
            // it showed before.
            binding.rlContainer.setBackgroundColor(
                if (selectedPosition == pos) {
                    containerView.getClr(R.color.teal_2)
                } else {
                    containerView.getClr(R.color.color_card)
                }
            )
        }
    }
}
