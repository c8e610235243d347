/*
 * Shows a list of cashboxes, each with its title and formatted balance, and reports taps on a row
 * to the given click listener. The listener gets the tapped view and the row's adapter position;
 * it has to map that position back to a cashbox itself. The list is replaced as a whole through
 * items, and every replacement redraws all rows.
 */
package ru.garnetix.beauty.business.feature_finance.operation.cashbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.ListItemFinanceCashboxBinding

class CashboxAdapter(val callback: SimpleItemClickListener) :
    RecyclerView.Adapter<CashboxAdapter.CashboxHolder>() {

    /**
     * Assigning a new list redraws every row with notifyDataSetChanged, so no per-item diffing or
     * animation happens. Changing the list's contents in place does not refresh the rows.
     */
    var items = arrayListOf<CashBox>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashboxHolder {
        return CashboxHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_finance_cashbox,
            parent,
            false)
        )
    }

    override fun onBindViewHolder(holder: CashboxHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = items.size

    inner class CashboxHolder(override val containerView: View) :
        BaseViewHolder(containerView), View.OnClickListener {
        private val binding = ListItemFinanceCashboxBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        /**
         * bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
         * removed or rebound, so the listener must reject negative positions.
         */
        override fun onClick(view: View) {
            callback.onItemClick(view, bindingAdapterPosition)
        }

        /**
         * pos indexes the current items list, so the title and the balance come from the same
         * cashbox that was bound.
         */
        override fun render(pos: Int) {
            val cashBox = items[pos]
            binding.apply {
                tvCashboxName.text = cashBox.title
                tvCashboxValue.text = StringUtils.priceToString(cashBox.balance)
            }
        }
    }
}
