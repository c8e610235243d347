/*
 * Shows CashBox accounts as rows with the title, an active or disabled status, and the formatted
 * balance. Each row passes its taps to the supplied listener along with the row's adapter
 * position.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional.accounts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.databinding.ListItemFinanceAccountBinding

class AccountsAdapter(val callback: SimpleItemClickListener) :
  RecyclerView.Adapter<AccountsAdapter.AccountHolder>() {

  /**
   * Assigning a new list redraws every row. Changing the current list in place does not notify the
   * RecyclerView.
   */
  var items: ArrayList<CashBox> = arrayListOf()
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountHolder {
    val view =
      LayoutInflater.from(parent.context).inflate(R.layout.list_item_finance_account, parent, false)
    return AccountHolder(view)
  }

  override fun onBindViewHolder(holder: AccountHolder, position: Int) {
    holder.render(position)
  }

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * The holder is an inner class, so it reads the adapter's items and callback. It registers
   * itself once, at creation, as the click listener for its row.
   */
  inner class AccountHolder(private val containerView: View) : BaseViewHolder(containerView),
    View.OnClickListener {
    val binding = ListItemFinanceAccountBinding.bind(getContainerView())

    init {
      getContainerView().setOnClickListener(this)
    }

    override fun getContainerView(): View {
      return containerView
    }

    /**
     * Both branches set the status text, color and alpha, so a recycled holder keeps nothing from
     * its previous row. For example, active=false gives "disabled" in red at alpha 0.5.
     */
    override fun render(pos: Int) {
      items[pos].run {
        binding.tvName.text = title
        binding.tvStatus.text =
          Beauty.getStr(if (active) R.string.active else R.string.disabled)
        binding.tvStatus.setTextColor(
          Beauty.getClr(if (active) R.color.finance_period_knot else R.color.red)
        )
        getContainerView().alpha = if (active) 1F else .5F
        binding.tvFilters.text = StringUtils.priceToString(balance)
      }
    }

    override fun onClick(view: View) {
      // adapterPosition is read at click time, so it reflects where the row is now.
      callback.onItemClick(view, adapterPosition)
    }
  }
}
