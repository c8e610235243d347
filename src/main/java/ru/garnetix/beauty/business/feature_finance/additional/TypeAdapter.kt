/*
 * Shows SimpleItem names as a plain text list and reports each tap to the callback with its
 * position, keeping no selection of its own. Assigning a new list to items replaces the reference
 * and redraws every row. Changing the current list in place triggers no redraw, since only the
 * setter notifies.
 */
package ru.garnetix.beauty.business.feature_finance.additional

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.SimpleItem
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.ListItemFinanceTypeBinding

class TypeAdapter(val callback: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {
    var items: ArrayList<SimpleItem> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return TypeHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_finance_type, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class TypeHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        val binding = ListItemFinanceTypeBinding.bind(containerView)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The position is read at tap time rather than captured in render, so it follows any
            // changes to the list since the row was bound.
            callback.onItemClick(v, bindingAdapterPosition)
        }

        override fun render(pos: Int) {
            // pos comes straight from onBindViewHolder, which RecyclerView calls only for
            // positions below getItemCount.
            val item = items[pos]
            binding.tvTypeName.text = item.name
        }
    }
}
