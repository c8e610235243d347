/*
 * Renders a list of `LinkUi` entries, each showing an icon, a shortened link text and a hint. Row
 * taps and taps on the remove button are both forwarded to `LinksClickListener` with the row's
 * current adapter position.
 */
package ru.garnetix.beauty.business.feature_client.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.LinkUi
import ru.garnetix.beauty.business.feature_client.R
import ru.garnetix.beauty.business.feature_client.databinding.ListItemLinkBinding

class LinksAdapter(val callback: LinksClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    var links: ArrayList<LinkUi> = arrayListOf()
        set(value) {
            field = value
            // Replacing the list rebinds every row.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolderLink(LayoutInflater.from(parent.context).inflate(R.layout.list_item_link, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    override fun getItemCount(): Int = links.size

    inner class ViewHolderLink(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemLinkBinding.bind(containerView)

        init {
            // Positions are read at click time, so they reflect moves made after the row was
            // bound.
            containerView.setOnClickListener { callback.onLinkClick(bindingAdapterPosition) }
            binding.remove.setOnClickListener { callback.onRemoveClick(bindingAdapterPosition) }
        }

        override fun render(pos: Int) {
            val linkUi = links[pos]
            var link = linkUi.link
            // An empty link shows its disabled icon instead of the normal one.
            val resId = if (linkUi.isEmpty()) linkUi.disabledImageID else linkUi.imageID
            val image = App.getImage(resId)
            binding.link.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null)
            link = when {
                link.contains("www") -> link.split("www.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().getOrElse(1) { link }
                link.contains("http") -> link.split("://".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().getOrElse(1) { link }
                else -> link
            }
            binding.link.text = link
            // The hint appears only when the shortened text is empty.
            binding.link.hint = linkUi.hint
        }
    }
}
