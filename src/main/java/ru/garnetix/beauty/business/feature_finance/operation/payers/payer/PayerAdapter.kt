/*
 * Shows Payer rows in the cashbox list item layout, each with a title and an optional secondary
 * value. Assigning items or calling clear redraws the whole list. A tap on a row reports its
 * adapter position to the listener.
 */
package ru.garnetix.beauty.business.feature_finance.operation.payers.payer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Payer
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.ListItemFinanceCashboxBinding

class PayerAdapter(val callback: SimpleItemClickListener): RecyclerView.Adapter<PayerAdapter.PayerHolder>() {

    /**
     * The setter keeps the given list itself, so later outside changes appear only after another
     * notify.
     */
    var items = arrayListOf<Payer>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayerHolder =
            PayerHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_finance_cashbox, parent, false))


    override fun onBindViewHolder(holder: PayerHolder, position: Int) = holder.render(position)


    override fun getItemCount() = items.size

    fun clear(){
        // The list is emptied in place, which also empties the list the caller last assigned.
        items.clear()
        notifyDataSetChanged()
    }

    inner class PayerHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        val binding = ListItemFinanceCashboxBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // While a row is being removed this can be RecyclerView.NO_POSITION. It is passed on
            // unchanged.
            callback.onItemClick(view, bindingAdapterPosition)
        }

        override fun render(pos: Int) {
            val item = items[pos]
            binding.tvCashboxName.text = item.title
            binding.tvCashboxValue.text = item.secondary
            // Only null hides the value line. An empty string leaves it visible but blank.
            binding.tvCashboxValue.visibility = if (item.secondary != null) View.VISIBLE else View.GONE
        }
    }
}
