/*
 * Renders CashBox accounts in a RecyclerView and forwards row taps, as positions, to the listener
 * passed to the constructor. Assigning a new list redraws every row. Each holder binds its layout
 * once and looks up its CashBox by position when it is rendered.
 */
package ru.garnetix.beauty.business.feature_finance.additional.accounts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.ListItemFinanceAccountBinding

class AccountsAdapter(val callback : SimpleItemClickListener) : RecyclerView.Adapter<AccountsAdapter.AccountHolder>() {

    /**
     * Only assignment triggers the redraw. Changing the same list in place leaves rows stale until
     * the next notify.
     */
    var items : ArrayList<CashBox> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountHolder {
        return AccountHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_finance_account, parent, false
            )
        )
    }
    override fun onBindViewHolder(holder: AccountHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = items.size

    inner class AccountHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        val binding = ListItemFinanceAccountBinding.bind(containerView)

        /**
         * The whole row is the click target, so a tap anywhere on it reports its position.
         */
        init {
            containerView.setOnClickListener(this)
        }

        override fun render(pos : Int) {
            val box = items[pos]
            with(binding) {
                tvName.text = box.title
                // Inactive accounts show the disabled text in red and, in the next lines, fade to
                // half opacity, while active ones stay fully opaque.
                tvStatus.text = App.getStr(if(box.active) R.string.active else R.string.disabled)
                tvStatus.setTextColor(App.getClr(if(box.active) R.color.finance_period_knot else R.color.red))
                containerView.alpha = if(box.active) 1f else 0.5f
                // The balance is formatted through StringUtils.priceToString into the tvFilters
                // view.
                tvFilters.text = StringUtils.priceToString(box.balance)
            }
        }

        override fun onClick(view: View) {
            // adapterPosition is the row's current position, or RecyclerView.NO_POSITION (-1)
            // while the row is pending removal. It is passed to the listener as is.
            callback.onItemClick(view, adapterPosition)
        }

    }
}
