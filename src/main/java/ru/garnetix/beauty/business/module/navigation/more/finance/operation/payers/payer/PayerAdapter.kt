/*
 * Shows payers in a RecyclerView with the cashbox list-item layout. Each row shows the payer's
 * title and, when present, its secondary text. Clicks are forwarded with the row position to the
 * listener. Assigning items replaces the list and redraws every row, and clear empties the current
 * list.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.payers.payer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.databinding.ListItemFinanceCashboxBinding

class PayerAdapter(val callback: SimpleItemClickListener) : RecyclerView.Adapter<PayerAdapter.PayerHolder>() {

    /**
     * The setter fires only on assignment; changing the list in place, e.g. addAll, notifies
     * nothing.
     */
    var items = ArrayList<Payer>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayerHolder =
            PayerHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_finance_cashbox, parent, false))

    override fun onBindViewHolder(holder: PayerHolder, position: Int) = holder.render(position)

    override fun getItemCount(): Int = items.size

    fun clear() {
        // Empties the same list object that was last assigned, so any caller still holding that
        // list sees it emptied too.
        items.clear()
        notifyDataSetChanged()
    }

    inner class PayerHolder(override val containerView: View) : BaseViewHolder(containerView),
            View.OnClickListener {

        val binding = ListItemFinanceCashboxBinding.bind(containerView)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // bindingAdapterPosition is -1 when the holder no longer maps to an item; the value is
            // passed on as is.
            callback.onItemClick(view, bindingAdapterPosition)
        }

        override fun render(pos: Int) {
            items[pos].let { payer ->
                binding.tvCashboxName.text = payer.title
                binding.tvCashboxValue.text = payer.secondary
                // GONE frees the row space, so a payer without secondary text shows the title
                // only.
                binding.tvCashboxValue.visibility = if (payer.secondary != null) View.VISIBLE else View.GONE
            }
        }
    }
}
