/*
 * Shows sales-analytics category rows in a RecyclerView, built from a submitted list of
 * SalesCategoryUi. The adapter diffs each new list, creates one SalesHolder per row and passes the
 * click callback on to it. bind fills in the texts, colours, icon and click state.
 * renderCategoryGraph then sizes two nested bars over two layout passes: first the blue bar from
 * the total track's width, then the green bar from the blue bar's new width. Only product and
 * service categories are clickable, and the callback receives the item's type string.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.analytics.adapter.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlin.math.abs
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesCategoryUi
import ru.garnetix.beauty.business.common.entity.sales_analytics.reports.ReportType
import ru.garnetix.beauty.business.feature_sales_analytics.R
import ru.garnetix.beauty.business.feature_sales_analytics.databinding.ListItemSalesSumOfSalesBinding

class SalesCategoriesAdapter(
    private val onCategoryClick: (type: String) -> Unit
) : ListAdapter<SalesCategoryUi, SalesCategoriesAdapter.SalesHolder>(DiffCallback()) {
    /**
     * Both checks use full equality, so a row whose fields change is diffed as a removal plus an
     * insertion rather than an in-place update.
     */
    class DiffCallback : DiffUtil.ItemCallback<SalesCategoryUi>() {
        override fun areItemsTheSame(oldItem: SalesCategoryUi, newItem: SalesCategoryUi): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: SalesCategoryUi, newItem: SalesCategoryUi): Boolean =
            oldItem == newItem
    }

    class SalesHolder(
        private val binding: ListItemSalesSumOfSalesBinding,
        private val onCategoryClick: (type: String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Captured once at construction so that non-clickable rows can get back the layout's own
         * background after a recycled holder was given the clicked background.
         */
        private val defaultBackground = binding.root.background

        fun bind(item: SalesCategoryUi) = binding.run {
            itemName.text = item.title
            itemValue.text = valuteFormatter.format(item.num)

            // Other types get INVISIBLE rather than GONE, so the arrow keeps its space in the row
            // layout.
            arrow.visibility = if (item.type == ReportType.PRODUCTS.type || item.type == ReportType.SERVICES.type) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            if (item.type == ReportType.PRODUCTS.type || item.type == ReportType.SERVICES.type) {
                root.setOnClickListener { onCategoryClick.invoke(item.type) }
                root.background = App.getDrwbl(R.drawable.background_item_clicked_transparent)
            } else {
                // Setting any click listener, even null, marks the view clickable, so clickable is
                // cleared right after it. Both steps matter because a recycled holder may still
                // carry a product or service row's listener.
                root.setOnClickListener(null)
                root.isClickable = false
                root.background = defaultBackground
            }

            // A loss is detected from a minus sign in the already formatted profit text. The sign
            // is stripped below and the percentage is shown through abs, so only the label and
            // colour carry the sign.
            if (item.profit.value.contains("-")) {
                income.text = App.getStr(R.string.loss)
                incomeValue.setTextColor(App.getClr(R.color.red))
            } else {
                income.text = App.getStr(R.string.sales_income)
                incomeValue.setTextColor(App.getClr(R.color.green))
            }

            incomeValue.text = item.profit.value.replace("-", "")
            incomePercentage.text = "(" + "${abs(item.profit.percent)}%" + ")"

            percentage.text = "(" + "${item.sum.percent}%" + ")"

            // A category with zero sales hides the whole profit group, and the else branch
            // restores it on recycled holders.
            if (item.num == 0.0) {
                income.visibility = View.GONE
                incomeValue.visibility = View.GONE
                incomePercentage.visibility = View.GONE
            } else {
                income.visibility = View.VISIBLE
                incomeValue.visibility = View.VISIBLE
                incomePercentage.visibility = View.VISIBLE
            }

            Glide.with(icon)
                .load(item.icon)
                .into(icon)

            renderCategoryGraph(item)
        }

        /**
         * Example: a 300 px total track with sum.percent 40 gives a 120 px blue bar, and
         * profit.percent 25 then gives a 30 px green bar, measured against the blue bar rather
         * than the track. The blue listener is attached only after the blue width is set, so it
         * reads that width in the following layout pass.
         */
        private fun ListItemSalesSumOfSalesBinding.renderCategoryGraph(item: SalesCategoryUi) {
            val blueWidthListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Each listener removes itself first, so it runs once, for the layout pass
                    // that follows this bind.
                    progressBlue.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val width = progressBlue.width
                    val params = progressGreen.layoutParams

                    if (item.profit.percent > 0) {
                        // Integer division truncates: with a 120 px blue bar and 1 percent, 120 *
                        // 1 / 100 is 1, and any result under 2 is pinned to 1 px.
                        if ((width * item.profit.percent) / 100 < 2) {
                            params.width = 1
                        } else {
                            params.width = (width * item.profit.percent) / 100
                        }
                    } else {
                        // Zero or negative profit keeps a 1 px green bar instead of a zero width.
                        params.width = 1
                    }
                    progressGreen.layoutParams = params
                }
            }

            val totalWidthListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    progressTotal.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val width = progressTotal.width
                    val params = progressBlue.layoutParams

                    if (item.sum.percent > 0) {
                        params.width = (width * item.sum.percent) / 100
                    } else {
                        params.width = 1
                    }
                    progressBlue.layoutParams = params

                    progressBlue.viewTreeObserver.addOnGlobalLayoutListener(blueWidthListener)
                }
            }

            progressTotal.viewTreeObserver.addOnGlobalLayoutListener(totalWidthListener)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SalesHolder =
        SalesHolder(ListItemSalesSumOfSalesBinding.inflate(LayoutInflater.from(parent.context), parent, false), onCategoryClick)

    override fun onBindViewHolder(holder: SalesHolder, position: Int) {
        // currentList is the list last committed by the differ.
        holder.bind(currentList[position])
    }

    override fun getItemCount(): Int = currentList.size
}
