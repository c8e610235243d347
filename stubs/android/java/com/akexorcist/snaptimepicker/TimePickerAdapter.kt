// Stand-in for snap-time-picker's TimePickerAdapter (com.akexorcist:snap-time-picker, not served by Maven Central):
// a wheel of numbers, each shown with two digits.
package com.akexorcist.snaptimepicker

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class TimePickerAdapter : RecyclerView.Adapter<TimePickerAdapter.ViewHolder>() {

    private var itemList: List<Int> = emptyList()

    /** A null list empties the wheel. */
    fun setItemList(itemList: List<Int>?) {
        this.itemList = itemList ?: emptyList()
        notifyDataSetChanged()
    }

    /** Position of the first item with this value, or -1. */
    fun getPositionByValue(value: Int): Int = itemList.indexOf(value)

    /** Value at this position, or -1 outside the list. */
    fun getValueByPosition(position: Int): Int = itemList.getOrElse(position) { -1 }

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val text = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics).toInt()
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
        return ViewHolder(text)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.text.text = itemList[position].toString().padStart(2, '0')
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
