/*
 * Feeds a list of ListOnlinePay entries to a RecyclerView: bindOnlineListPays replaces the whole
 * list and redraws every row, onCreateViewHolder inflates list_item_online_booking into a
 * DataViewHolder, and onBindViewHolder fills the row and reports taps to the listener by position.
 */
package ru.garnetix.beauty.business.adapter.online

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R

class OnlineListAdapterNew(private var listener: OnlineListClickListener) : RecyclerView.Adapter<DataViewHolder>() {

    private var listOnlinePays: List<ListOnlinePay> = listOf()

    override fun getItemCount(): Int {
        return listOnlinePays.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataViewHolder {
        return DataViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_online_booking, parent, false)
        )
    }

    override fun onBindViewHolder(holder: DataViewHolder, position: Int) {
        holder.onBind(listOnlinePays[position])
        // A fresh listener is set on each bind, replacing any left on a recycled row, and it
        // reports the position this row was bound at.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.onClick(position)
            }
        })
    }

    fun bindOnlineListPays(newListOnlinePay: List<ListOnlinePay>) {
        listOnlinePays = newListOnlinePay
        notifyDataSetChanged()
    }

}
