/*
 * Shows one editable row per cash box, with its title, its date in dot form and an editable
 * balance. Edits to the balance text are written straight back into the shared items list and mark
 * that entry as changed. Clicks on the edit button or the date are passed to the callback with the
 * row position, but only once the row is marked changed. Replacing the items list redraws every
 * row.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.balance

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.databinding.ListItemFinanceBalanceBinding

class BalanceAdapter(
    val callback: SimpleItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The fragment sets this list, and rows then mutate its CashBox entries in place, so the same
     * objects are seen by whoever supplied the list.
     */
    var items: ArrayList<CashBox> = arrayListOf()
        set(value) {
            field = value
            // Setting a new list redraws every row rather than only the rows that differ.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BalanceViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.list_item_finance_balance, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * One holder is the click, focus and text listener for its own row, so each callback works out
     * its item from the holder's current adapter position.
     */
    inner class BalanceViewHolder(
        override val containerView: View
    ) : BaseViewHolder(containerView), View.OnClickListener, View.OnFocusChangeListener, TextWatcher {

        val binding = ListItemFinanceBalanceBinding.bind(containerView)

        init {
            binding.btnEdit.setOnClickListener(this)
            binding.tvDate.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            binding.apply {
                tvName.text = items[pos].title
                tvDate.text = DateUtil.dashedToDot(items[pos].date)
                // The watcher is detached before setText. Otherwise filling a recycled row would
                // run afterTextChanged, mark the item changed and overwrite its balance.
                etBalance.removeTextChangedListener(this@BalanceViewHolder)
                etBalance.setText(items[pos].balance?.let {
                    FormatUtils.getMoneyValue(it).replace("\\s+".toRegex(),"").replace(",", ".")
                })
                // The input filter is set after setText, so it only limits what the user types and
                // not the value loaded here.
                etBalance.filters = arrayOf<InputFilter>(MoneyValueFilter())
                etBalance.addTextChangedListener(this@BalanceViewHolder)
                etBalance.onFocusChangeListener = this@BalanceViewHolder
            }
        }

        override fun onClick(view: View) {
            // Both the edit button and the date label do nothing until the row's text has been
            // edited at least once, because changed is only set in afterTextChanged.
            if (items[adapterPosition].changed) callback.onItemClick(view, adapterPosition)
        }

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            // Runs on both gaining and losing focus, so the whole amount is selected each time the
            // field is entered.
            binding.etBalance.selectAll()
        }

        override fun afterTextChanged(editable: Editable) {
            items[bindingAdapterPosition].changed = true
            // Text with no digit, such as "" or ".", clears the balance to null instead of being
            // parsed.
            if(editable.contains( "[0-9]".toRegex())) {
                items[bindingAdapterPosition].balance = editable.toString().toDouble()
            } else {
                items[bindingAdapterPosition].balance = null
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }
}
