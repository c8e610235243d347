/*
 * Shows ListOnlinePay entries as clickable rows with an icon, a title and a description taken from
 * resources. Assigning items replaces the list and redraws every row. Each DataViewHolder renders
 * from that shared list by position and reports taps to callback.
 */
package ru.garnetix.beauty.business.legacy.adapter.online

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.ListItemOnlineBookingBinding

class OnlineListAdapterNew(var callback: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    var items: List<ListOnlinePay> = emptyList()
        set(value) {
            // Every assignment triggers a full redraw, even when the new list equals the old one.
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    /**
     * Returning DataViewHolder narrows the declared BaseViewHolder type; one layout serves every
     * row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataViewHolder {
        return DataViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_online_booking,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    inner class DataViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemOnlineBookingBinding.bind(containerView)

        init {
            containerView.setOnClickListener {
                // bindingAdapterPosition is read at tap time, so the reported index follows the
                // holder's current place in this adapter.
                callback.onItemClick(it, bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            val item = items[pos]
            binding.apply {
                iconViewHolder.setBackgroundResource(item.icon)
                // setText with an Int loads a string resource by id, so title and description must
                // hold valid string ids.
                titleOnlinePay.setText(item.title)
                descriptionViewHolder.setText(item.description)
            }
        }
    }

}
