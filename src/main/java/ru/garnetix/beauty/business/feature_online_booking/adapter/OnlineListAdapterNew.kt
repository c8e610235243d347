/*
 * Shows payment options built from `ListOnlinePay` entries, where each row sets an icon
 * background, a title and a description from resource ids. Assigning `items` redraws the whole
 * list. A click passes the clicked view and its current adapter position to the
 * `SimpleItemClickListener` held in `callback`.
 */
package ru.garnetix.beauty.business.feature_online_booking.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.feature_online_booking.databinding.ListItemOnlineBookingBinding

class OnlineListAdapterNew(var callback: SimpleItemClickListener) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * A new list replaces the old one and triggers a full refresh.
     */
    var items: List<ListOnlinePay> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataViewHolder {
        return DataViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.list_item_online_booking, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class DataViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemOnlineBookingBinding.bind(containerView)

        init {
            // The click handler is set once per holder and reads the position at click time, which
            // can be -1 during a pending layout.
            this.containerView.setOnClickListener {
                callback.onItemClick(it, bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            val model = items[pos]
            binding.run {
                iconViewHolder.setBackgroundResource(model.icon)
                // `setText(Int)` treats the value as a string resource id, so `title` must hold a
                // resource id and not a number to display.
                titleOnlinePay.setText(model.title)
                descriptionViewHolder.setText(model.description)
            }
        }

    }
}
