/*
 * Shows SimpleItem rows as icons only, highlights one selected row and forwards taps to the
 * callback with the row position. Icons come from the pluggable imageSelector, keyed by each
 * item's id, so either selector implementation can supply them. Assigning items redraws the whole
 * list but leaves selection unchanged, so the highlight stays on the same position even in the new
 * list.
 */
package ru.garnetix.beauty.business.feature_finance.additional

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.ListItemFinancePayTypeBinding

class PayTypeAdapter(val callback: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {
    var items: List<SimpleItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * When null, render passes null to setImageDrawable and the row shows no icon; rows bound
     * before this is set keep their empty icon until they are rebound.
     */
    var imageSelector: ImageSelector? = null

    var selection = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return PurseHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_finance_pay_type, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class PurseHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        val binding = ListItemFinancePayTypeBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            val item = items[pos]
            // Only the selected row gets a background; every other row gets null, so a recycled
            // holder does not keep a highlight from its previous position.
            containerView.background =
                if (selection == pos)
                    App.getDrwbl(R.drawable.background_item_blue_transparent) else null
            binding.ivImage.setImageDrawable(imageSelector?.getImageById(item.id))
        }

        override fun onClick(v: View) {
            // The old row is redrawn without the highlight, then the tapped row with it, before
            // the callback receives the tapped position.
            notifyItemChanged(selection)
            selection = bindingAdapterPosition
            notifyItemChanged(bindingAdapterPosition)
            callback.onItemClick(v, bindingAdapterPosition)
        }
    }
}
