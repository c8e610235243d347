/*
 * Shows a list of plain text reasons, one row per string, each bound into the reason_text view of
 * a list_item_discount_reason row. The list stays empty until setItems supplies one, and every row
 * uses the same layout because viewType is ignored.
 */
package ru.garnetix.beauty.business.feature_deals.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.feature_deals.R

class ReasonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<String> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReasonHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_discount_reason, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ReasonHolder).reasonText.text = items[position]
    }

    override fun getItemCount() = items.size

    inner class ReasonHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val reasonText: TextView = itemView.findViewById(R.id.reason_text)
    }

    /**
     * Keeps the given list by reference rather than copying it, then redraws every row; changes
     * made to that list later show only after another full redraw.
     */
    fun setItems(strings: List<String>) {
        items = strings
        notifyDataSetChanged()
    }
}
