/*
 * Shows sales-analytics employee rows in a RecyclerView, built from a submitted list of
 * SalesEmployeeUi and using the same row binding as the category list. The adapter diffs each new
 * list and hands every EmployeesHolder the click callback, which receives the whole item. bind
 * sets the texts, the profit or loss styling, the icon or a fallback image and the click listener.
 * renderEmployeeGraph then sizes the blue bar from the total track and the green bar from the blue
 * bar in two successive layout passes. Every row gets the clicked background and a click listener.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.analytics.adapter.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlin.math.abs
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesEmployeeUi
import ru.garnetix.beauty.business.feature_sales_analytics.R
import ru.garnetix.beauty.business.feature_sales_analytics.databinding.ListItemSalesSumOfSalesBinding

class SalesEmployeesAdapter(
    private val onEmployeeClick: (item: SalesEmployeeUi) -> Unit,
) : ListAdapter<SalesEmployeeUi, SalesEmployeesAdapter.EmployeesHolder>(DiffCallback()) {
    /**
     * Full equality in both checks means any field change is diffed as a removal plus an
     * insertion.
     */
    class DiffCallback : DiffUtil.ItemCallback<SalesEmployeeUi>() {
        override fun areItemsTheSame(oldItem: SalesEmployeeUi, newItem: SalesEmployeeUi): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: SalesEmployeeUi, newItem: SalesEmployeeUi): Boolean =
            oldItem == newItem
    }

    class EmployeesHolder(
        private val binding: ListItemSalesSumOfSalesBinding,
        private val onEmployeeClick: (item: SalesEmployeeUi) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SalesEmployeeUi) = with(binding) {
            // Only the first row hides its top separator; recycled holders must show it again
            topSeparator.isGone = absoluteAdapterPosition == 0
            itemName.text = item.title
            // The sum is shown as its already formatted value text, and no formatter is applied
            // here.
            itemValue.text = item.sum.value
            root.background = App.getDrwbl(R.drawable.background_item_clicked_transparent)

            // A loss is detected by a minus sign in the formatted profit text. The sign is
            // stripped below and abs is applied to the percentage, leaving the label and the red
            // colour to carry it.
            if (item.profit.value.contains("-")) {
                income.text = App.getStr(R.string.loss)
                incomeValue.setTextColor(App.getClr(R.color.red))
            } else {
                income.text = App.getStr(R.string.profit)
                incomeValue.setTextColor(App.getClr(R.color.green))
            }

            incomeValue.text = item.profit.value.replace("-", "")
            incomePercentage.text = "(" + "${abs(item.profit.percent)}%" + ")"

            percentage.text = "(" + "${item.sum.percent}%" + ")"

            // The profit group is hidden when the employee's share of sales is 0 percent and shown
            // otherwise, so recycled holders are reset either way.
            if (item.sum.percent == 0) {
                income.visibility = View.GONE
                incomeValue.visibility = View.GONE
                incomePercentage.visibility = View.GONE
            } else {
                income.visibility = View.VISIBLE
                incomeValue.visibility = View.VISIBLE
                incomePercentage.visibility = View.VISIBLE
            }

            if (item.icon.isNotEmpty()) {
                Glide.with(icon)
                    .load(item.icon)
                    .into(icon)
            } else {
                // Clearing this view's Glide request stops a load started for an earlier item on a
                // recycled holder from later replacing the fallback image.
                Glide.with(icon).clear(icon)
                icon.setImageResource(R.drawable.ic_empty_service)
            }

            renderEmployeeGraph(item)

            // Set on every bind so a recycled holder always reports its current item.
            root.setOnClickListener { onEmployeeClick.invoke(item) }
        }

        /**
         * Example: a 200 px track with sum.percent 50 gives a 100 px blue bar, then profit.percent
         * 30 gives a 30 px green bar. The green bar is scaled against the blue bar's width, which
         * is why its listener is registered only after the blue width has been set.
         */
        private fun ListItemSalesSumOfSalesBinding.renderEmployeeGraph(item: SalesEmployeeUi) {
            val blueWidthListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing itself first makes each listener fire once, for the layout pass
                    // after this bind.
                    progressBlue.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val width = progressBlue.width
                    val params = progressGreen.layoutParams

                    if (item.profit.percent > 0) {
                        // Results under 2 px, including those cut down by integer division, are
                        // pinned to 1 px, and zero or negative profit gets the same 1 px width.
                        if ((width * item.profit.percent) / 100 < 2) {
                            params.width = 1
                        } else {
                            params.width = (width * item.profit.percent) / 100
                        }
                    } else {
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
                    // Chained here so the blue bar's width is read in the layout pass after its
                    // new params take effect.
                    progressBlue.viewTreeObserver.addOnGlobalLayoutListener(blueWidthListener)
                }
            }

            progressTotal.viewTreeObserver.addOnGlobalLayoutListener(totalWidthListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmployeesHolder =
        EmployeesHolder(ListItemSalesSumOfSalesBinding.inflate(LayoutInflater.from(parent.context), parent, false), onEmployeeClick)

    override fun onBindViewHolder(holder: EmployeesHolder, position: Int) {
        // currentList is the list last committed by the differ.
        holder.bind(currentList[position])
    }

    override fun getItemCount(): Int = currentList.size
}
