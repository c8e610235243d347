/*
 * Shows cash boxes as a RecyclerView list, with each row showing a cash box's title and its
 * balance formatted by StringUtils.priceToString. Assigning a new list to items redraws the whole
 * list. Tapping a row passes the tapped view and the row's adapter position to the callback given
 * to the constructor.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.cashbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.databinding.ListItemFinanceCashboxBinding

class CashboxAdapter(val callback: SimpleItemClickListener) :
    RecyclerView.Adapter<CashboxAdapter.CashboxHolder>() {

    /**
     * Only assigning a new list notifies the adapter; adding to or removing from the current list
     * in place does not redraw any rows.
     */
    var items = arrayListOf<CashBox>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashboxHolder {
        return CashboxHolder(
             LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_finance_cashbox, parent, false))
    }

    override fun onBindViewHolder(holder: CashboxHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size

    }

    inner class CashboxHolder(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {

        /**
         * The binding is created once per holder and reused for every later call to render.
         */
        private val binding = ListItemFinanceCashboxBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        /**
         * bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is detached
         * or waiting for layout, and the callback receives it unchanged.
         */
        override fun onClick(view: View) = callback.onItemClick(view, bindingAdapterPosition)

        /**
         * Reads items by index, so pos must be below items.size.
         */
        override fun render(pos: Int) {
            items[pos].apply {
                binding.tvCashboxName.text=title
                binding.tvCashboxValue.text=StringUtils.priceToString(balance)
            }

        }
    }

}
