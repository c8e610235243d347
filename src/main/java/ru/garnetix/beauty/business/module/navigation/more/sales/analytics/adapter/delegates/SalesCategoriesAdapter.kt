/*
 * Binds a list of sales categories, one row each, showing a title, a formatted amount, profit or
 * loss, a share percent, an icon and two nested bars. ListAdapter diffs each submitted list with
 * DiffCallback, and SalesHolder.bind fills every row and then calls renderCategoryGraph to size
 * the bars. The bars are sized over two chained layout passes: the blue bar first, as a share of
 * the total track, then the green bar, as a share of the blue bar's laid-out width. Only rows
 * whose type matches PRODUCTS or SERVICES respond to taps, and they pass that type string to
 * onCategoryClick.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales.analytics.adapter.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesCategoryUi
import ru.garnetix.beauty.business.common.entity.sales_analytics.reports.ReportType
import ru.garnetix.beauty.business.databinding.ListItemSalesSumOfSalesBinding
import kotlin.math.abs

class SalesCategoriesAdapter(private val onCategoryClick: (idCategory: String) -> Unit): ListAdapter<SalesCategoryUi, SalesCategoriesAdapter.SalesHolder>(DiffCallback()) {

    /**
     * Both checks use full equality, so a row whose fields change is matched as a removal plus an
     * insertion rather than updated in place.
     */
    class DiffCallback : DiffUtil.ItemCallback<SalesCategoryUi>() {
        override fun areItemsTheSame(oldItem: SalesCategoryUi, newItem: SalesCategoryUi) = oldItem == newItem
        override fun areContentsTheSame(oldItem: SalesCategoryUi, newItem: SalesCategoryUi) = oldItem == newItem
    }

    class SalesHolder(
        private val binding: ListItemSalesSumOfSalesBinding,
        private val onCategoryClick: (idCategory: String) -> Unit): RecyclerView.ViewHolder(binding.root) {

        /**
         * Captured once, before any bind replaces it, so a non-clickable row can get back the
         * layout's own background after this holder served a clickable row.
         */
        private val defaultBackground = binding.root.background

        fun bind(item: SalesCategoryUi) {

            with(binding) {
                itemName.text = item.title
                itemValue.text = valuteFormatter.format(item.num)

                // INVISIBLE rather than GONE keeps the arrow's space in the layout.
                arrow.visibility = if (item.type == ReportType.PRODUCTS.type || item.type == ReportType.SERVICES.type){
                    View.VISIBLE
                } else View.INVISIBLE

                if (item.type == ReportType.PRODUCTS.type || item.type == ReportType.SERVICES.type){
                    root.setOnClickListener {
                        onCategoryClick.invoke(item.type)
                    }
                    root.background = Beauty.getDrwbl(R.drawable.background_item_clicked_transparent)
                } else {
                    // Recycled holders may still carry an earlier row's listener and background,
                    // so both are reset here; setOnClickListener switches clickable back on even
                    // when given null, hence the explicit isClickable afterwards.
                    root.setOnClickListener(null)
                    root.isClickable = false
                    root.background = defaultBackground
                }

                // Loss is detected by a minus sign in the already formatted profit string. The
                // sign is stripped below and shown through the label and the red colour instead,
                // and the percent is shown as its absolute value.
                if (item.profit.value.contains("-")) {
                    income.text = Beauty.getStr(R.string.loss)
                    incomeValue.setTextColor(Beauty.getClr(R.color.red))
                } else {
                    income.text = Beauty.getStr(R.string.sales_income)
                    incomeValue.setTextColor(Beauty.getClr(R.color.green))
                }

                incomeValue.text = item.profit.value.replace("-", "")
                incomePercentage.text = "(${abs(item.profit.percent)}%)"

                percentage.text = "(${item.sum.percent}%)"

                // A zero amount hides the whole profit group.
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
        }

        /**
         * Blue width is read in a second callback, registered only after the first has set it,
         * because reading it earlier would give the old size. Example: a 300 px track at 40
         * percent gives 120 px blue; profit 25 percent gives 120*25/100 = 30 px green, while 1
         * percent gives 1, under 2, so width 1.
         */
        private fun renderCategoryGraph(item: SalesCategoryUi) {
            val blueWidthListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so the callback runs once per bind instead of on every later
                    // layout pass.
                    binding.progressBlue.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val blueWidth = binding.progressBlue.width

                    val params = binding.progressGreen.layoutParams
                    if (item.profit.percent > 0) {
                        // Проверяем, чтобы зелёный не становился тоньше минимального значения (например, 2px)
                        if ((blueWidth * item.profit.percent / 100) < 2) {
                            params.width = 1
                        } else {
                            params.width = blueWidth * item.profit.percent / 100
                        }
                    } else {
                        params.width = 1
                    }
                    binding.progressGreen.layoutParams = params
                }
            }
            val totalWidthListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.progressTotal.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val totalWidth = binding.progressTotal.width

                    val params = binding.progressBlue.layoutParams
                    if (item.sum.percent > 0) {
                        params.width = totalWidth * item.sum.percent / 100
                    } else {
                        params.width = 1
                    }
                    binding.progressBlue.layoutParams = params

                    binding.progressBlue.viewTreeObserver.addOnGlobalLayoutListener(blueWidthListener)
                }
            }

            binding.progressTotal.viewTreeObserver.addOnGlobalLayoutListener(totalWidthListener)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SalesHolder {
        return SalesHolder(
            ListItemSalesSumOfSalesBinding
                .inflate(LayoutInflater.from(parent.context), parent, false),
            onCategoryClick)
    }
    override fun onBindViewHolder(holder: SalesHolder, position: Int) {
        // This lookup and getItemCount both read currentList, the list last applied by submitList.
        holder.bind(currentList[position])
    }

    override fun getItemCount(): Int {
        return currentList.size
    }
}
