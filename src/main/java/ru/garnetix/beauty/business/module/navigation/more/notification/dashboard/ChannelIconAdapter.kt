/*
 * Lists notification channels as icons only. Assigning items swaps in the new list and asks the
 * RecyclerView to rebind every row. Each holder loads the icon of the channel at its position into
 * its image view with Glide.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.notification.NotificationChannel
import ru.garnetix.beauty.business.databinding.ListItemChannelImageBinding

class ChannelIconAdapter:  RecyclerView.Adapter<BaseViewHolder>() {
    var items = arrayListOf<NotificationChannel>()
        set(value) {
            // The list is replaced whole, not merged, so a full notifyDataSetChanged is used
            // rather than per-item change events.
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_channel_image, parent, false)
        return IconHolder(v)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class IconHolder(override val containerView: View) : BaseViewHolder(containerView) {
        var binding = ListItemChannelImageBinding.bind(containerView)
        override fun render(pos: Int) {
            // Glide.with(containerView) ties the request to the row's view. The icon comes from
            // items[pos] at bind time, so pos must be within items.
            Glide
                .with(containerView)
                .load(items[pos].icon)
                .into(binding.ivChannelIcon)
            with(binding.ivChannelIcon){

            }
        }
    }
}
