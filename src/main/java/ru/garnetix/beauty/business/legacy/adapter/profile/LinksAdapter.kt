package ru.garnetix.beauty.business.legacy.adapter.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.LinkUi
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.ListItemLinkBinding

class LinksAdapter(val callback: LinksClickListener)
    : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The assigned list is stored as is, not copied, so the caller must reassign it for changes to
     * show.
     */
    var links = ArrayList<LinkUi>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_link, parent, false)
        return ViewHolderLink(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = links.size

    inner class ViewHolderLink(
        override val containerView: View
    ) : BaseViewHolder(containerView) {

        val binding: ListItemLinkBinding = ListItemLinkBinding.bind(containerView)

        init {
            // The row and its remove button report bindingAdapterPosition, read at click time so
            // it stays right after other rows move.
            containerView.setOnClickListener {
                callback.onLinkClick(bindingAdapterPosition)
            }
            binding.remove.setOnClickListener {
                callback.onRemoveClick(bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            with(links[pos]) {
                var linkString = link
                // When isEmpty() is true the disabled icon is drawn, otherwise the normal one.
                val imgId = if (isEmpty()) disabledImageID else imageID
                binding.link.setCompoundDrawablesWithIntrinsicBounds(Beauty.getImage(imgId), null, null, null)
                // Show the link without its "www." or scheme prefix
                linkString = when {
                    linkString.contains("www") -> linkString.split("www.".toRegex()).dropLastWhile { it.isEmpty() }.getOrElse(1) { linkString }
                    linkString.contains("http") -> linkString.split("://".toRegex()).dropLastWhile { it.isEmpty() }.getOrElse(1) { linkString }
                    else -> linkString
                }
                binding.link.text = linkString
                // The hint shows only when the text above is empty.
                binding.link.hint = hint
            }
        }
    }
}
