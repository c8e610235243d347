/*
 * Adapter for a snap time-picker list that shows integers either as two-digit numbers or, for
 * hours in 12-hour mode, as labels produced by AmPmUtils. setItemList replaces the whole list and
 * redraws every row. getPositionByValue and getValueByPosition map between values and indices by
 * linear scan and return -1 when nothing matches. Each row's holder reads the adapter's current
 * list when it is bound.
 */
package ru.garnetix.beauty.business.common.base.timePicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.databinding.LayoutSnapTimePickerNumberItemBinding
import ru.garnetix.beauty.business.common.utils.AmPmUtils
import ru.garnetix.beauty.business.common.utils.DateUtil

class TimePickerAdapter(
    val hour: Boolean = false,
    val is24hour: Boolean = false,
    val isLengthChoose: Boolean = false
) : RecyclerView.Adapter<BaseViewHolder>() {

    private var itemList = emptyList<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ViewHolderTime(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_snap_time_picker_number_item, parent, false
            )
        )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = itemList.count()

    fun setItemList(
        itemList: List<Int>?
    ) {
        // A null list is treated as empty, so getItemCount returns 0 and both lookups return -1.
        this.itemList = itemList ?: listOf()
        notifyDataSetChanged()
    }

    /**
     * Search position by value
     */
    fun getPositionByValue(value: Int): Int {
        itemList.forEachIndexed { index, item ->
            if (value == item) return index
        }
        return -1
    }

    /**
     * search value by position
     */
    fun getValueByPosition(position: Int): Int {
        itemList.forEachIndexed { index, item ->
            if (position == index) return item
        }
        return -1
    }


    inner class ViewHolderTime(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = LayoutSnapTimePickerNumberItemBinding.bind(containerView)

        override fun render(pos: Int) {
            val value = itemList[pos]

            // For example, hour value 5 with is24hour renders "05", minute value 7 renders "07",
            // and values of 10 or more keep their digits unchanged.
            val text = if (hour) {
                if (is24hour || isLengthChoose) {
                    value.toString().padStart(2, '0')
                } else {
                    // The hour is built as a time with zero minutes, converted, and then ":00" is
                    // removed so the label carries no minutes.
                    AmPmUtils.convertFromString(DateUtil.createTime(value, 0))
                        .replace(":00", "")
                }
            } else {
                value.toString().padStart(2, '0')
            }

            binding.textViewNumber.text = text
        }
    }
}
