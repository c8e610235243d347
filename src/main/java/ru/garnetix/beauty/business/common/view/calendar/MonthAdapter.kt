/*
 * Binds a list of month numbers to RecyclerView items, showing each as a month name from
 * DateUtil.getMonth and highlighting one chosen position. Taps go to callback with the adapter
 * position. The adapter does not change its own selection, so the caller must call setSelection to
 * move the highlight. Both setMonths and setSelection rebind every item.
 */
package ru.garnetix.beauty.business.common.view.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.databinding.GridViewItemMonthBinding
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DateUtil

class MonthAdapter(val callback: SimpleItemClickListener) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Stores the caller's list reference itself, so later edits to that list appear at the next
     * rebind.
     */
    private var months = ArrayList<Int>()

    /**
     * A value of -1 matches no position, so no month is highlighted until setSelection is called.
     */
    private var selection: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.grid_view_item_month, parent, false)

        return MonthViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    fun setSelection(position: Int) {
        this.selection = position
        // Rebinds all items so the previously highlighted one is also reset.
        notifyDataSetChanged()
    }

    fun setMonths(months: ArrayList<Int>) {
        this.months = months
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = months.size

    inner class MonthViewHolder(override val containerView: View) :
        BaseViewHolder(containerView) {
        val binding: GridViewItemMonthBinding = GridViewItemMonthBinding.bind(containerView)

        init {
            // bindingAdapterPosition is read at click time, so it reflects the item's current
            // place. It may be RecyclerView.NO_POSITION if the item is pending removal.
            itemView.setOnClickListener { callback.onItemClick(it, bindingAdapterPosition) }
        }

        override fun render(pos: Int) {
            binding.monthName.text = DateUtil.getMonth(months[pos])

            // Both branches set the background and text color, because reused holders would
            // otherwise keep the last item's highlight.
            if (selection == pos) {
                binding.monthName.background = ColorUtils.createRoundBackground(R.color.blue)
                binding.monthName.setTextColor(Extensions.getClr(containerView, R.color.white))
            } else {
                binding.monthName.setBackgroundColor(Extensions.getClr(containerView, R.color.color_card))
                binding.monthName.setTextColor(Extensions.getClr(containerView, R.color.color_text))
            }
        }
    }
}
