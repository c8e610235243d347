/*
 * Lists the ways a manual message can be sent. A link whose id is 0 becomes a fixed copy row with
 * a local icon and string. Every other link shows its own remote icon and title. Both row kinds
 * send clicks to callback with the holder's current adapter position, and the receiver maps that
 * position back into items. Reassigning items redraws every row.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.databinding.ListItemNotificationMethodBinding

class MethodsAdapter(val callback: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    var items = arrayListOf<ManualMessage.Link>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // A link with id 0 is the "copy" entry
    override fun getItemViewType(position: Int): Int {
        // For example, ids [0, 4, 9] give view types [1, 2, 2].
        return if (items[position].id == 0)
            1
        else
            2
    }

    override fun getItemCount() = items.size

    /**
     * Both branches inflate the same layout. The view type only picks which holder fills it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == 1)
            CopyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_notification_method, parent, false))
        else
            MethodViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_notification_method, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * The listener is set once per holder. It reads bindingAdapterPosition at click time, so the
     * index matches the current list. If the holder is no longer bound, RecyclerView reports
     * NO_POSITION (-1).
     */
    inner class CopyViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemNotificationMethodBinding.bind(containerView)

        init {
            containerView.setOnClickListener {
                callback.onItemClick(it, bindingAdapterPosition)
            }
        }

        /**
         * pos is ignored. Every id-0 link looks the same whatever its own icon or title.
         */
        override fun render(pos: Int) {
            binding.ivMethodIcon.setImageResource(R.drawable.ic_manual_copy)
            binding.tvMethodName.text = Beauty.getStr(R.string.title_copy)
        }

    }

    inner class MethodViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemNotificationMethodBinding.bind(containerView)

        init {
            containerView.setOnClickListener {
                callback.onItemClick(it, bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            val item = items[pos]

            // noTransformation keeps the icon's own shape, unlike the circle crop in the messages
            // list.
            Glide.with(containerView).load(item.icon).apply(RequestOptions.noTransformation()).into(binding.ivMethodIcon)
            binding.tvMethodName.text = item.title
        }

    }
}
