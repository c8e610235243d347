/*
 * Lists plain strings, one per row, each in a single text view. Setting reasonList swaps the whole
 * list and redraws every row. Binding is handed to the holder's render, which reads its string
 * from the adapter's current list.
 */
package ru.garnetix.beauty.business.feature_online_booking.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.feature_online_booking.R

class ReasonAdapter : RecyclerView.Adapter<ReasonAdapter.ViewHolderReasons>() {
    /**
     * Only assigning a new list triggers the full refresh; editing the current list in place does
     * not.
     */
    var reasonList = ArrayList<String>()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderReasons {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolderReasons(
            inflater.inflate(R.layout.list_item_reject_reason, parent, false)
        )
    }

    /**
     * Binding is passed on to render along with the position RecyclerView supplies.
     */
    override fun onBindViewHolder(holderRules: ViewHolderReasons, position: Int) =
        holderRules.render(position)

    override fun getItemCount() = reasonList.size

    inner class ViewHolderReasons(itemView: View) : BaseViewHolder(itemView) {

        private val reasonText: TextView = itemView.findViewById(R.id.reason_text)

        override fun render(pos: Int) {
            // The text is read at bindingAdapterPosition, not at the pos argument passed in from
            // onBindViewHolder.
            reasonText.text = reasonList[bindingAdapterPosition]
        }
    }
}
