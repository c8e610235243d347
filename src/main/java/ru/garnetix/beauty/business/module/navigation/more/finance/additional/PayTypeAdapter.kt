/*
 * Lists payment items as images, with one highlighted row, and forwards taps to a callback by
 * position. Replacing items redraws the whole list. Each row shows the drawable that the optional
 * image selector returns for the item's id. A click moves the highlight before the callback is
 * told.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.databinding.ListItemFinancePayTypeBinding

class PayTypeAdapter(val callback: SimpleItemClickListener) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Optional; while it is null, rows get no image because setImageDrawable receives null.
     */
    var imageSelector: ImageSelector? = null
    /**
     * Position of the highlighted row. Replacing items leaves it unchanged.
     */
    var selection = 0
    var items = listOf<SimpleItem>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        PurseHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_finance_pay_type, parent, false)
        )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    inner class PurseHolder(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {
        val binding = ListItemFinancePayTypeBinding.bind(containerView)

        override fun render(pos: Int) {
            with(items[pos]) {
                containerView.background =
                    if (selection == pos) Beauty.getDrwbl(R.drawable.background_item_blue_transparent) else null

                binding.ivImage.setImageDrawable(imageSelector?.getImageById(id))
            }
        }

        override fun onClick(view: View) {
            notifyItemChanged(selection)
            selection = bindingAdapterPosition
            notifyItemChanged(bindingAdapterPosition)
            // The callback gets the new position only after both affected rows have been queued
            // for redraw.
            callback.onItemClick(view, bindingAdapterPosition)
        }

        init {
            containerView.setOnClickListener(this)
        }
    }

}
