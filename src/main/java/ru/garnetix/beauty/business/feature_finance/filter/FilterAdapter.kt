/*
 * Lists FilterItem rows, each with a name and a checkbox, and keeps the set of chosen ids in the
 * base adapter's selection. Tapping a row toggles its item's id. selectAll marks every listed id.
 * Headers are switched off: every header id is 0 and no header holder is created. Items that are
 * ArticlesResponse.Article also show an indicator icon chosen from the article's type. On every
 * bind, the checkbox is set again from isSelected.
 */
package ru.garnetix.beauty.business.feature_finance.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.data.network.entity.response.cashflow_articles.ArticlesResponse
import ru.garnetix.beauty.business.common.entity.FilterItem
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.ListItemFinanceFilterArticleBinding

class FilterAdapter : RecyclerArrayAdapter<FilterItem, BaseViewHolder>() {

    override fun getHeaderId(position: Int): Long = 0

    override fun onCreateHeaderViewHolder(parent: ViewGroup) = null

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return FilterHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_finance_filter_article, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The holder reads its item from the adapter by position, so rendering depends on the
        // adapter's current items.
        holder.render(position)
    }


    inner class FilterHolder(override val containerView: View) :
        BaseViewHolder(containerView), View.OnClickListener {

        /**
         * The binding is created once per holder and reused each time the holder is bound.
         */
        val binding = ListItemFinanceFilterArticleBinding.bind(containerView)


        override fun onClick(v: View) {

        }

        override fun render(pos: Int) {
            val item = getItem(pos)
            binding.tvArticleName.text = item?.name
            // Hiding the indicator for non-article items stops a recycled row from keeping the
            // icon of an earlier article.
            binding.ivArticleIndicator.isVisible = item is ArticlesResponse.Article
            if (item is ArticlesResponse.Article) {
                binding.ivArticleIndicator.setImageDrawable(
                    App.getDrwbl(
                        item.type.run {
                            // "cred" and "debt" get their own icons; any other type string,
                            // including an empty one, falls back to ic_finance_move.
                            when (this) {
                                "cred" -> {
                                    R.drawable.ic_finance_cred
                                }
                                "debt" -> {
                                    R.drawable.ic_finance_debt
                                }
                                else -> {
                                    R.drawable.ic_finance_move
                                }
                            }
                        }
                    )

                )
            }
            // The checkbox is set both ways because holders are recycled and would otherwise keep
            // an earlier row's state.
            if (isSelected(item?.id)) {
                binding.cbFilter.isChecked = true
            } else {
                binding.cbFilter.isChecked = false
            }
            // The listener is replaced on every bind so it captures the current item; a null item
            // makes the tap do nothing.
            binding.root.setOnClickListener {
                item?.let {
                    toggleSelection(it.id)
                }
            }

        }

    }

    fun selectAll() {
        // Collects the id of every current item and passes the list to the base class's selectAll
        // overload.
        selectAll(getItems().map { it.id })
    }

}
