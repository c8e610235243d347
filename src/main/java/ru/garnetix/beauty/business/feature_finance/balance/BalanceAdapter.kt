/*
 * Shows editable cash box balances in a list and writes typed amounts straight back into the
 * listed CashBox objects. Each row holder watches its balance field, parsing the text into the
 * item's balance and flagging the item as changed, while render refills the row without triggering
 * that watcher. Clicks on the edit button or the date reach the callback only for rows that have
 * been edited.
 */
package ru.garnetix.beauty.business.feature_finance.balance

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.text.DecimalFormat
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.CashBox
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.ListItemFinanceBalanceBinding

class BalanceAdapter(val callback : SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Replacing the list redraws every row; rows then edit the CashBox objects of this list in
     * place.
     */
    var items: ArrayList<CashBox> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_finance_balance, parent, false)
        return BalanceViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class BalanceViewHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener, View.OnFocusChangeListener, TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        /**
         * Any edit marks the item changed, which unlocks its clicks. Text with no digit clears the
         * balance to null; otherwise a comma becomes a dot before parsing, so "12,5" gives 12.5.
         */
        override fun afterTextChanged(s: Editable) {
            items[bindingAdapterPosition].changed = true
            if (s.contains(Regex("[0-9]"))) {
                items[bindingAdapterPosition].balance = s.toString().replace(",", ".").toDouble()
            } else {
                items[bindingAdapterPosition].balance = null
            }
        }

        val binding : ListItemFinanceBalanceBinding = ListItemFinanceBalanceBinding.bind(containerView)
        init {
            binding.btnEdit.setOnClickListener(this)
            binding.tvDate.setOnClickListener(this)
        }

        /**
         * Until the row's text has been edited, clicks on both the edit button and the date are
         * ignored.
         */
        override fun onClick(v: View) {
            if(items[adapterPosition].changed){
                callback.onItemClick(v,adapterPosition)
            }
        }

        override fun render(pos: Int) {
            val df = DecimalFormat("###.##")
            binding.tvName.text = items[pos].title
            binding.tvDate.text = DateUtil.dashedToDot(items[pos].date)
            // The watcher is detached while the text is set from the item, so refilling a row
            // neither marks it changed nor reparses its balance.
            binding.etBalance.removeTextChangedListener(this)
            // The pattern keeps at most two fraction digits and drops trailing zeros, so 1500.0
            // shows as "1500" and 12.5 as "12.5"; a null balance leaves the field empty.
            binding.etBalance.setText(items[pos].balance?.let { df.format(it) } ?: "")
            binding.etBalance.filters =  arrayOf<InputFilter>(MoneyValueFilter())
            binding.etBalance.addTextChangedListener(this)
            binding.etBalance.onFocusChangeListener = this
        }

        /**
         * Runs on both gaining and losing focus.
         */
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            binding.etBalance.selectAll()
        }
    }
}
