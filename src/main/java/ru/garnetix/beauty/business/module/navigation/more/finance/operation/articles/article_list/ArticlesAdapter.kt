/*
 * Shows finance articles as swipeable rows in a RecyclerView, each with a delete button. Each
 * Holder receives the adapter's two callbacks. Each bound row turns the item's receiverPayer and
 * articleType codes into localized labels and tints a dot icon with the item's hex color. List
 * updates are diffed by DiffCallback, and taps on the delete button or the row content pass the
 * bound item back to the caller.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.article_list

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.databinding.FinanceArticleItemWithSwipeBinding
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleModelUi

class ArticlesAdapter(
    private val onDeleteClick: ((article: ArticleModelUi) -> Unit),
    private val onArticleClick: ((article: ArticleModelUi) -> Unit)
) : ListAdapter<ArticleModelUi, ArticlesAdapter.Holder>(DiffCallback()) {

    inner class Holder(
        private val binding: FinanceArticleItemWithSwipeBinding,
        private val onDeleteClick: ((article: ArticleModelUi) -> Unit),
        private val onArticleClick: ((article: ArticleModelUi) -> Unit)
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ArticleModelUi) {

            // Only non-editable items force the swipe layout closed; editable rows keep whatever
            // swipe state their layout already has.
            if (!item.isEditable) {
                binding.swipeLayout.close(true)
            }

            binding.deleteBtn.setOnClickListener {
                onDeleteClick.invoke(item)
            }

            // An empty code means "all", while any unknown code, such as "vendors", yields an
            // empty label that hides the receiver line below.
            val receiverDetails = when (item.receiverPayer) {
                "masters" -> Beauty.getStr(R.string.workers)
                "counterparties" -> Beauty.getStr(R.string.finance_cash_flow_counterparty)
                "clients" -> Beauty.getStr(R.string.clients)
                "" -> Beauty.getStr(R.string.all)
                else -> ""
            }

            // INVISIBLE keeps the line's space in the layout, and the text is still set on the
            // next line even when hidden.
            if (receiverDetails.isEmpty()) binding.content.receiver.visibility = View.INVISIBLE
            else binding.content.receiver.visibility = View.VISIBLE

            binding.content.receiver.text = Beauty.getStr(R.string.finance_cash_flow_recipient_payer_param, receiverDetails)

            // Unknown type codes fall back to the raw code, so "xyz" is shown as-is inside the
            // formatted string.
            binding.content.articleType.text = Beauty.getStr(
                R.string.finance_cash_flow_type_param, when (item.articleType) {
                    "debt" -> Beauty.getStr(R.string.profit_title)
                    "cred" -> Beauty.getStr(R.string.charge)
                    "move" -> Beauty.getStr(R.string.title_move)
                    "rest" -> Beauty.getStr(R.string.change_in_balances)
                    "all" -> Beauty.getStr(R.string.all)
                    else -> item.articleType
                }
            )

            binding.content.articleTitle.text = item.articleTitle
            // If no drawable comes back, the tint is skipped through the safe calls and the title
            // gets no start icon.
            val drawable = Beauty.getDrwbl(R.drawable.ic_point_12dp_x_12dp)

            // API 29 and later use BlendModeColorFilter, and older versions use the PorterDuff
            // overload. Both tint with SRC_ATOP. Color.parseColor throws IllegalArgumentException
            // on a malformed hex string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable?.colorFilter = BlendModeColorFilter(Color.parseColor(item.hexColor), BlendMode.SRC_ATOP)
            } else {
                drawable?.setColorFilter(Color.parseColor(item.hexColor), PorterDuff.Mode.SRC_ATOP)
            }

            binding.content.articleTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            binding.content.root.setOnClickListener {
                onArticleClick.invoke(item)
            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(
            FinanceArticleItemWithSwipeBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onDeleteClick,
            onArticleClick
        )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // currentList holds the list last applied by submitList, so position indexes directly into
        // it.
        holder.bind(currentList[position])
    }

    override fun getItemCount() = currentList.size

    class DiffCallback : DiffUtil.ItemCallback<ArticleModelUi>() {

        override fun areItemsTheSame(
            oldItem: ArticleModelUi,
            newItem: ArticleModelUi
        ): Boolean {
            // Identity uses full equals, so an edited article counts as a removal plus an
            // insertion rather than an in-place change.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ArticleModelUi,
            newItem: ArticleModelUi
        ): Boolean {
            return oldItem == newItem
        }
    }

}
