/*
 * Shows a list of languages as rows of text and marks the row whose id equals the id passed at
 * construction. Row taps go to the given listener with the tapped position. The list is replaced
 * all at once through setItems, which redraws every row.
 */
package ru.garnetix.beauty.business.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.model.Lang

class LangSimpleAdapter(private val selectedLangId: Int, private val listener: SimpleItemClickListener) : RecyclerView.Adapter<LangSimpleAdapter.ViewHolderSimple>() {
    /**
     * Starts empty, so nothing is drawn until setItems is called.
     */
    private var items = ArrayList<Lang>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderSimple {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_notification_lang, parent, false)
        return ViewHolderSimple(view)
    }

    override fun onBindViewHolder(holder: ViewHolderSimple, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: ArrayList<Lang>) {
        // The caller's list is kept by reference, not copied.
        this.items = items
        notifyDataSetChanged()
    }

    inner class ViewHolderSimple(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView = itemView.findViewById<TextView>(R.id.text)
        private val icCheck = itemView.findViewById<View>(R.id.icCheck)

        fun bind(item: Lang) {
            // The listener gets the holder's position at the moment of the tap, not the one bound
            // here, so the position stays right after rows move.
            itemView.setOnClickListener { listener.onItemClick(itemView, adapterPosition) }
            textView.text = item.description
            // The check mark is shown only for the currently selected language
            icCheck.visibility = if (item.id == selectedLangId) View.VISIBLE else View.GONE
        }
    }
}
