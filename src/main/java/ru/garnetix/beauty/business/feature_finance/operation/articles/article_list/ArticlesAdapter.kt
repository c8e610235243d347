/*
 * Shows finance articles in a RecyclerView, each row holding a swipe layout and a delete button.
 * The adapter inflates rows and passes both callbacks into each Holder. bind then fills a row from
 * one ArticleModelUi: a receiver label, a type label, and the title with a tinted dot. ListAdapter
 * diffs submitted lists with DiffCallback.
 */
package ru.garnetix.beauty.business.feature_finance.operation.articles.article_list

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.FinanceArticleItemWithSwipeBinding
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleModelUi

internal class ArticlesAdapter(
    private val onDeleteClick: (item: ArticleModelUi) -> Unit,
    private val onArticleClick: (item: ArticleModelUi) -> Unit,
) :
    ListAdapter<ArticleModelUi, ArticlesAdapter.Holder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            binding = FinanceArticleItemWithSwipeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onDeleteClick = onDeleteClick,
            onArticleClick = onArticleClick
        )
    }

    override fun onBindViewHolder(
        holder: Holder,
        position: Int,
    ) {
        // The holder gets the item at the position RecyclerView is binding, taken from the list
        // last submitted to the ListAdapter.
        holder.bind(currentList[position])
    }

    override fun getItemCount(): Int = currentList.size

    /**
     * Both checks use full equality, so any changed field makes DiffUtil treat the row as a
     * different item rather than an updated one.
     */
    class DiffCallback : DiffUtil.ItemCallback<ArticleModelUi>() {
        override fun areItemsTheSame(
            oldItem: ArticleModelUi,
            newItem: ArticleModelUi,
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: ArticleModelUi,
            newItem: ArticleModelUi,
        ): Boolean = oldItem == newItem
    }

    inner class Holder(
        private val binding: FinanceArticleItemWithSwipeBinding,
        private val onDeleteClick: (item: ArticleModelUi) -> Unit,
        private val onArticleClick: (item: ArticleModelUi) -> Unit,
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: ArticleModelUi,
        ) {
            // Holders are reused, so a swipe left open on an earlier item would otherwise stay
            // open on a non-editable one. Editable items keep whatever state the layout already
            // has.
            if (!item.isEditable) {
                binding.swipeLayout.close(true)
            }

            // Listeners are set again on every bind so they capture the current item, not one from
            // an earlier binding of this holder.
            binding.deleteBtn.setOnClickListener {
                onDeleteClick(item)
            }
            // An empty receiverPayer means all receivers. Any unlisted value maps to an empty
            // string, which hides the label below.
            val receiverTypeStr: String = when (item.receiverPayer) {
                "" -> {
                    App.getStr(R.string.all)
                }
                "counterparties" -> {
                    App.getStr(R.string.finance_cash_flow_counterparty)
                }
                "clients" -> {
                    App.getStr(R.string.clients)
                }
                "masters" -> {
                    App.getStr(R.string.workers)
                }
                else -> {
                    ""
                }
            }
            if (receiverTypeStr.isEmpty()) {
                binding.content.receiver.visibility = View.INVISIBLE
            } else {
                binding.content.receiver.visibility = View.VISIBLE
            }
            binding.content.receiver.text =
                App.getStr(
                    R.string.finance_cash_flow_recipient_payer_param,
                    receiverTypeStr
                )
            // Unknown type codes fall through and are shown as the raw code, e.g. "xyz" displays
            // as "xyz".
            val typeStr: String = when(item.articleType) {
                "all" -> App.getStr(R.string.all)
                "cred" -> App.getStr(R.string.charge)
                "debt" -> App.getStr(R.string.profit_title)
                "move" -> App.getStr(R.string.title_move)
                "rest" -> App.getStr(R.string.change_in_balances)
                else -> {
                   item.articleType
                }
            }
            binding.content.articleType.text =
                App.getStr(R.string.finance_cash_flow_type_param, typeStr)
            binding.content.articleTitle.text = item.articleTitle
            val drawable = App.getDrwbl(R.drawable.ic_point_12dp_x_12dp)
            drawable?.let {
                // Color.parseColor throws IllegalArgumentException on a malformed hexColor, so a
                // bad colour string fails the whole bind.
                it.colorFilter = BlendModeColorFilter(
                    Color.parseColor(item.hexColor),
                    BlendMode.SRC_ATOP
                )
            }
            // The dot goes on the relative start side: left in left-to-right layouts, right in
            // right-to-left ones. A null drawable leaves the title without one.
            binding.content.articleTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
            binding.content.root.setOnClickListener {
                onArticleClick(item)
            }
        }
    }


}
