/*
 * Shows a list of Payer rows in a RecyclerView, one inflated layout per row with a swipe layout, a
 * content area and delete and edit buttons. Assigning items or calling clear rebinds every row.
 * Clicks on the content area and on both buttons go to the one callback with the clicked view and
 * the row position, so the callback tells the actions apart by the view it receives.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.counterparties.counterpartier

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.databinding.ListItemFinanceCounterpartierParentBinding

class CounterpartierAdapter(val callback: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The setter keeps the given list itself rather than a copy, so clear() later empties that
     * same list object for whoever else holds it.
     */
    var items: ArrayList<Payer> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_finance_counterpartier_parent, parent, false)
        // The holder is an inner class so it can read this adapter's items and callback; there is
        // one layout, so viewType is ignored.
        return CounterpartierHolder(v)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = items.size

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    inner class CounterpartierHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        val binding = ListItemFinanceCounterpartierParentBinding.bind(containerView)

        init {
            binding.operationContent.root.setOnClickListener(this)

            binding.btnDelete.setOnClickListener(this)
            binding.btnEdit.setOnClickListener(this)
        }

        /**
         * bindingAdapterPosition is RecyclerView.NO_POSITION (-1) if the row is clicked while it
         * is being removed, and that value is passed on unchanged.
         */
        override fun onClick(view: View) { callback.onItemClick(view, bindingAdapterPosition) }

        override fun render(pos: Int) {
            val payer = items[pos]

            // Holders are recycled, so the swipe layout is closed on every bind; otherwise a row
            // left swiped open would show its buttons for a different payer.
            binding.swipeLayout.close(false)

            binding.operationContent.tvCashboxName.text = payer.title
            binding.operationContent.tvCashboxValue.text = payer.secondary

            // Only a null secondary hides the second line; an empty string leaves it visible but
            // blank.
            binding.operationContent.tvCashboxValue.visibility = if (payer.secondary != null) View.VISIBLE else View.GONE
        }
    }
}
