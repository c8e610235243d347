/*
 * Lists languages by their description and shows a check icon on the one whose id equals
 * selectedLangId. Tapping a row passes the row view and its position to listener. selectedLangId
 * is fixed at construction, so moving the check needs a new adapter.
 */
package ru.garnetix.beauty.business.legacy.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Lang
import ru.garnetix.beauty.business.legacy.R

class LangSimpleAdapter(
    private val selectedLangId: Int,
    private val listener: SimpleItemClickListener
) : RecyclerView.Adapter<LangSimpleAdapter.ViewHolderSimple>() {

    private var items = ArrayList<Lang>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderSimple {
        return ViewHolderSimple(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_notification_lang, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolderSimple, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    fun setItems(items: ArrayList<Lang>) {
        this.items = items
        notifyDataSetChanged()
    }

    inner class ViewHolderSimple(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.text)
        private val icCheck: View = itemView.findViewById(R.id.icCheck)
        fun bind(item: Lang) {
            // The click listener is set again on every bind, and adapterPosition is read only when
            // the row is tapped.
            itemView.setOnClickListener { listener.onItemClick(itemView, adapterPosition) }

            textView.text = item.description
            // Both states are set because views are recycled.
            icCheck.visibility = if (item.id == selectedLangId) View.VISIBLE else View.GONE
        }
    }
}
