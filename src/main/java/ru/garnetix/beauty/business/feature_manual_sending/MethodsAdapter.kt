/*
 * Shows ManualMessage.Link entries as rows of one layout, with two holder kinds chosen by entry
 * id. An entry with id 0 becomes a fixed copy row, and any other id shows the link's own icon and
 * title. Both holders forward taps to the SimpleItemClickListener passed in, along with the row
 * position, so the caller maps that position back to items. Assigning items rebinds the whole
 * list.
 */
package ru.garnetix.beauty.business.feature_manual_sending

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.feature_manual_sending.databinding.ListItemNotificationMethodBinding

class MethodsAdapter(val callback: SimpleItemClickListener) :
    RecyclerView.Adapter<BaseViewHolder>() {

    var items: ArrayList<ManualMessage.Link> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * View type 1 marks the copy row and 2 every other link; for ids [0, 7] the first row gets
     * CopyViewHolder and the second MethodViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].id == 0) {
            1
        } else {
            2
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Both branches inflate the same layout; the holders differ only in what render puts into
        // it.
        return if (viewType == 1) {
            CopyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_notification_method, parent, false)
            )
        } else {
            MethodViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_notification_method, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class MethodViewHolder(override val containerView: View) :
        BaseViewHolder(containerView) {

        val binding: ListItemNotificationMethodBinding =
            ListItemNotificationMethodBinding.bind(containerView)

        init {
            // bindingAdapterPosition is read at tap time rather than captured at bind, so it
            // follows moves; it can be RecyclerView.NO_POSITION when the holder no longer maps to
            // an item.
            containerView.setOnClickListener {
                callback.onItemClick(it, bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            items[pos].also {
                // noTransformation keeps the icon's own shape, unlike the circle crop used for
                // avatars in MessagesAdapter.
                Glide.with(containerView).load(it.icon)
                    .apply(RequestOptions.noTransformation()).into(binding.ivMethodIcon)
                binding.tvMethodName.text = it.title
            }
        }
    }

    inner class CopyViewHolder(override val containerView: View) :
        BaseViewHolder(containerView) {

        val binding: ListItemNotificationMethodBinding =
            ListItemNotificationMethodBinding.bind(containerView)

        init {
            containerView.setOnClickListener {
                callback.onItemClick(it, bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            // Ignores the entry at pos: the copy row always shows the bundled copy icon and the
            // title_copy string.
            binding.ivMethodIcon.setImageResource(R.drawable.ic_manual_copy)
            binding.tvMethodName.text = App.getStr(R.string.title_copy)
        }
    }
}
