/*
 * Lists items by name only and reports each tap to a callback with the row's position, keeping no
 * selection of its own. Holders read the list when they bind, so whichever list is in place then
 * decides what a row shows.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.databinding.ListItemFinanceTypeBinding

class TypeAdapter(val callback: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only the setter calls notifyDataSetChanged. Changes made to the list in place do not notify,
     * so they show only when rows are next rebound.
     */
    var items = ArrayList<SimpleItem>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        TypeHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_finance_type, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    inner class TypeHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        val binding = ListItemFinanceTypeBinding.bind(containerView)

        init {
            itemView.setOnClickListener(this)
        }

        // The position is read when the click happens, not when the row is bound, so it reflects
        // the row's current place in this adapter.
        override fun onClick(view: View) = callback.onItemClick(view, bindingAdapterPosition)

        override fun render(pos: Int) {
            items[pos].let {
                binding.tvTypeName.text = it.name
            }
        }
    }
}
