/*
 * Shows an editable list of CashFlow entries where each row has a name button, a delete action and
 * an amount field. The list in items is the shared state: typing an amount writes it straight into
 * that entry's sum, and deleting removes the entry from the list in place, so a caller reading
 * items later sees the edited amounts. Clicks on the name button go to callback with the row
 * position, so the caller can pick a new article for that entry.
 */
package ru.garnetix.beauty.business.feature_finance.operation

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.CashFlow
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.ListItemFinanceArticleEditBinding

/**
 * When value is "debt" the amounts are drawn green; any other value, including null, draws them
 * red.
 */
class ArticlesAdapter(
    val callback: SimpleItemClickListener,
    val value: String?
) : RecyclerView.Adapter<BaseViewHolder>() {
    var color = App.getClr(R.color.red)
    /**
     * Only assigning a new list redraws every row; in-place changes such as removeAt must notify
     * the adapter themselves.
     */
    var items = arrayListOf<CashFlow>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_finance_article_edit, parent, false)
        return ArticleHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ArticleHolder(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener, TextWatcher {
        val binding = ListItemFinanceArticleEditBinding.bind(containerView)

        init {
            with(binding) {
                with(binding.btnSelect) {
                    setOnClickListener(this@ArticleHolder)
                }

                with(binding.btnDelete) {
                    setOnClickListener(this@ArticleHolder)
                }
            }
        }

        override fun onClick(view: View) {
            if (view == binding.btnDelete) {
                // A click that comes while the holder has no current position is ignored, so no
                // wrong index is removed.
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    items.removeAt(pos)
                    notifyItemRemoved(pos)
                }
            }
            if (view == binding.btnSelect) {
                callback.onItemClick(view, bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            val item = items[pos]
            // Closed on each bind so that a recycled holder does not keep the swipe state of the
            // row it showed before.
            binding.swipeLayout.close(false)
            // An empty name shows the placeholder text in the default color; a set name is shown
            // in blue.
            binding.btnSelect.text = item.name.ifEmpty { App.getStr(R.string.check) }
            binding.btnSelect.setTextColor(
                containerView.getClr(
                    if (item.name.isEmpty()) R.color.color_text
                    else R.color.blue
                )
            )
            binding.etBalance.setTextColor(
                if (value == "debt") App.getClr(R.color.green)
                else containerView.getClr(R.color.red)
            )
            binding.etBalance.filters = arrayOf<InputFilter>(MoneyValueFilter())
            // The watcher is detached while the text is set from code, so binding does not write
            // into items through afterTextChanged; it is attached again so user edits are stored.
            binding.etBalance.removeTextChangedListener(this)
            binding.etBalance.setText(item.sum)
            binding.etBalance.addTextChangedListener(this)
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        /**
         * Typing "150" stores "150" as the sum of the entry at this holder's current position.
         */
        override fun afterTextChanged(p0: Editable?) {
            val item = items[bindingAdapterPosition]
            item.sum = p0.toString()
        }
    }
}
