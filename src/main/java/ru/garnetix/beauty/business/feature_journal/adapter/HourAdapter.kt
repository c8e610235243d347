/*
 * Lists hour label strings in a RecyclerView. Assigning hourList replaces the list and redraws all
 * rows, and each ViewHolderHour writes the string at its bind position into its text view. A click
 * reports the row view and its position to the listener.
 */
package ru.garnetix.beauty.business.feature_journal.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.feature_journal.R
import ru.garnetix.beauty.business.feature_journal.databinding.ListItemHourBinding

class HourAdapter(val listener: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    var hourList = arrayListOf<String>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_hour, parent, false)
        return ViewHolderHour(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = hourList.size

    inner class ViewHolderHour(itemView: View) : BaseViewHolder(itemView) {

        val binding = ListItemHourBinding.bind(itemView)
        internal val hour: TextView

        init {
            // Attached once when the holder is created; bindingAdapterPosition is read at click
            // time, so a recycled holder reports its current row, or RecyclerView.NO_POSITION
            // while an update is pending.
            itemView.setOnClickListener { view -> listener.onItemClick(view, bindingAdapterPosition) }
            hour = itemView.findViewById(R.id.hour)
        }
        override fun render(pos: Int) {
            binding.hour.text = hourList[pos]
        }
    }
}
