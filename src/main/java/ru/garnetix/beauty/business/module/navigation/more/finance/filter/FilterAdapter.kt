/*
 * Lists FilterItem entries as selectable rows for a finance filter. Each row shows the item's
 * name, plus a type icon when the item is an ArticlesResponse.Article. Tapping a row toggles its
 * id through the base adapter's selection, and selectAll adds every item's id at once. Sticky
 * headers are turned off: every row reports header id 0 and no header holder is created.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.FilterItem
import ru.garnetix.beauty.business.common.entity.retrofit.response.cashflow_articles.ArticlesResponse
import ru.garnetix.beauty.business.databinding.ListItemFinanceArticleBinding
import ru.garnetix.beauty.business.legacy.adapter.RecyclerArrayAdapter

class FilterAdapter : RecyclerArrayAdapter<FilterItem, BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_finance_filter_article, parent, false)
        return FilterHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Only adds ids and never removes any, then redraws every row so each one shows the new
     * selection.
     */
    fun selectAll() {
        for (item in items)
            selectedItems.add(item.id)
        notifyDataSetChanged()
    }

    /**
     * Every row shares header id 0, and header creation returns null, so no header view ever
     * appears.
     */
    override fun getHeaderId(position: Int): Long = 0

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? = null

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
    }

    inner class FilterHolder(override val containerView: View) :
        BaseViewHolder(containerView), View.OnClickListener {
        val binding = ListItemFinanceArticleBinding.bind(containerView)
        override fun render(pos: Int) {
            val article = getItem(pos)
            binding.apply {
                tvArticleName.text = article.name
                // Other item kinds get GONE, which also hides an icon left over from a recycled
                // Article row.
                ivArticleIndicator.visibility = if (article is ArticlesResponse.Article) View.VISIBLE else View.GONE
                if (article is ArticlesResponse.Article)
                    // "cred" and "debt" get their own icons; any other type value falls back to
                    // the move icon.
                    ivArticleIndicator.setImageDrawable(Beauty.getDrwbl(when (article.type){
                        "cred" -> R.drawable.ic_finance_cred
                        "debt" -> R.drawable.ic_finance_debt
                        else -> R.drawable.ic_finance_move
                    }))
            }

        }

        override fun onClick(v: View) {
            // Reads the holder's current bindingAdapterPosition at click time, not the position it
            // was last rendered with, so the toggle follows the row even after the list shifts.
            toggleSelection(getItem(bindingAdapterPosition).id)
        }

        init {
            containerView.setOnClickListener(this)
        }
    }
}
