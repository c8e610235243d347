/*
 * Shows Lang items as rows, each with its description text and a check mark on the row whose id
 * equals the id given at construction. Items arrive through setItems, which replaces the list and
 * redraws every row. A row click sends the clicked view and its adapter position to the listener,
 * and the caller maps that position back to its own list.
 */
package ru.garnetix.beauty.business.feature_company_profile.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Lang
import ru.garnetix.beauty.business.feature_company_profile.R

class LangSimpleAdapter(
    private val selectedLangId: Int,
    private val listener: SimpleItemClickListener
) : RecyclerView.Adapter<LangSimpleAdapter.ViewHolderSimple>() {
    private var items = arrayListOf<Lang>()

    inner class ViewHolderSimple(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.text)
        private val icCheck: View = itemView.findViewById(R.id.icCheck)

        fun bind(item: Lang) {
            // The listener gets a position rather than the item, so the receiver must index the
            // same list it passed to setItems.
            itemView.setOnClickListener { listener.onItemClick(itemView, adapterPosition) }
            textView.text = item.description
            // Check mark only for the currently selected language
            icCheck.visibility = if (item.id == selectedLangId) View.VISIBLE else View.GONE

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolderSimple(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_notification_lang, parent, false),
        )

    override fun onBindViewHolder(holder: ViewHolderSimple, position: Int) =
        holder.bind(items[position])

    override fun getItemCount() = items.size
    /**
     * Keeps the caller's list by reference instead of copying it, so the caller and the adapter
     * share one list instance.
     */
    fun setItems(items: ArrayList<Lang>) {
        this.items = items
        notifyDataSetChanged()
    }
}
