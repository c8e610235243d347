/*
 * Shows payers in a RecyclerView whose rows can be swiped, with the title always shown and the
 * secondary text only when present. Taps on a row's content, delete button or edit button all
 * reach one callback with the clicked view and the row's position. The whole list is redrawn
 * whenever a new list is assigned or the list is cleared.
 */
package ru.garnetix.beauty.business.feature_finance.additional.counterparties.counterpartier

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.ListItemFinanceCounterpartierParentBinding

/**
 * Контрагенты
 */
class CounterpartierAdapter(val callback: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only assigning a new list triggers notifyDataSetChanged; changing the current list in place
     * does not.
     */
    var items = ArrayList<Payer>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val v = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.list_item_finance_counterpartier_parent, parent, false)
        // Every row uses the same layout, so viewType is ignored.
        return CounterpartierHolder(v)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = items.size

    /**
     * Inner so the holder can read the adapter's items and callback.
     */
    inner class CounterpartierHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        val binding = ListItemFinanceCounterpartierParentBinding.bind(containerView)

        /**
         * All three views share one listener, and onClick passes the clicked view, so the callback
         * tells them apart by view.
         */
        init {
            binding.operationContent.root.setOnClickListener(this)
            binding.btnDelete.setOnClickListener(this)
            binding.btnEdit.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            val item = items[pos]

            // Closed without animation so a recycled row that was swiped open does not show its
            // buttons over another item.
            binding.swipeLayout.close(false)

            binding.operationContent.tvCashboxName.text = item.title
            binding.operationContent.tvCashboxValue.text = item.secondary
            // GONE collapses the line when secondary is null, instead of leaving blank space.
            binding.operationContent.tvCashboxValue.visibility = if (item.secondary != null) View.VISIBLE else View.GONE
        }

        override fun onClick(view: View) {
            // bindingAdapterPosition is read at click time, so it reflects moves since binding;
            // RecyclerView gives NO_POSITION (-1) while the row is being removed.
            callback.onItemClick(view, bindingAdapterPosition)
        }
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
}
