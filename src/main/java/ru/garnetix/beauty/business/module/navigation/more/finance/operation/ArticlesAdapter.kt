/*
 * Adapter for an editable list of cash-flow rows, each with a select button, a delete button and a
 * sum field. Edits go straight into the items list: deleting removes the row, typing writes the
 * sum back, and the select button passes its position to the callback. The value string picks the
 * sum colour for all rows.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.CashFlow
import ru.garnetix.beauty.business.databinding.ListItemFinanceArticleEditBinding

class ArticlesAdapter(
    val callback: SimpleItemClickListener,
    val value: String?
) : RecyclerView.Adapter<BaseViewHolder>(){

    /**
     * Replacing the list redraws every row.
     */
    var items = arrayListOf<CashFlow>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var color: Int = Beauty.getClr(R.color.red)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
       return ArticleHolder(LayoutInflater.from(parent.context)
           .inflate(R.layout.list_item_finance_article_edit, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = items.size

    inner class ArticleHolder(
      override val containerView: View
    ) : BaseViewHolder(containerView), View.OnClickListener, TextWatcher {

        val binding: ListItemFinanceArticleEditBinding =
            ListItemFinanceArticleEditBinding.bind(containerView)

        init {
            binding.btnSelect.setOnClickListener(this)
            binding.btnDelete.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            if (view == binding.btnDelete){
                // Deletion uses the holder's current position and skips a holder that is no longer
                // bound to one.
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    items.removeAt(pos)
                    notifyItemRemoved(pos)
                }
            }
            if (view == binding.btnSelect){
                callback.onItemClick(view, bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            val flow = items[pos]

            // Closes the swipe layout so a reused row does not keep its previous swipe state.
            binding.swipeLayout.close(false)

            // An empty name shows the placeholder string in the default text colour, and a set
            // name shows in blue.
            binding.btnSelect.text = if (flow.name.isEmpty()) {
                Beauty.getStr(R.string.check)
            } else {
                flow.name
            }

            binding.btnSelect.setTextColor(
                containerView.getClr(
                    if (flow.name.isEmpty()) {
                        R.color.color_text
                    } else {
                        R.color.blue
                    }
                )
            )

            // Sums show green when value is "debt" and red for anything else, including null.
            binding.etBalance.setTextColor(
                if (value == "debt") {
                    Beauty.getClr(R.color.green)
                }else{
                    containerView.getClr(R.color.red)
                }
            )

            binding.etBalance.filters = arrayOf<InputFilter>(MoneyValueFilter())
            // The watcher is detached while the text is set, so filling the field here does not
            // write back into items as if the user had typed it.
            binding.etBalance.removeTextChangedListener(this)
            binding.etBalance.setText(flow.sum)
            binding.etBalance.addTextChangedListener(this)
        }

        override fun afterTextChanged(s: Editable?) {
            // Stores the typed text as the sum of the row at the holder's current position, which
            // keeps edits in the items list.
            items[bindingAdapterPosition].sum = s.toString()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    }

}
