/*
 * Binds a list of employees into the same row layout that the categories list uses, showing each
 * employee's name, a preformatted sum, profit or loss, a share percent, an icon and two nested
 * bars. ListAdapter diffs each submitted list, and EmployeesHolder.bind sets texts, colours and
 * visibility, then sizes the bars in renderEmployeeGraph. Every row is clickable and hands its
 * whole item to onEmployeeClick.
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
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesEmployeeUi
import ru.garnetix.beauty.business.databinding.ListItemSalesSumOfSalesBinding
import kotlin.math.abs

class SalesEmployeesAdapter(private val onEmployeeClick: (SalesEmployeeUi) -> Unit): ListAdapter<SalesEmployeeUi, SalesEmployeesAdapter.EmployeesHolder>(DiffCallback()) {

    /**
     * Same full-equality diff as the categories list, so an employee whose data changes is matched
     * as a removal plus an insertion.
     */
    class DiffCallback : DiffUtil.ItemCallback<SalesEmployeeUi>() {
        override fun areItemsTheSame(oldItem: SalesEmployeeUi, newItem: SalesEmployeeUi) = oldItem == newItem
        override fun areContentsTheSame(oldItem: SalesEmployeeUi, newItem: SalesEmployeeUi) = oldItem == newItem
    }

    class EmployeesHolder(
        private val binding: ListItemSalesSumOfSalesBinding,
        private val onEmployeeClick: (SalesEmployeeUi) -> Unit
    ): RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SalesEmployeeUi) {
            // Hides the top separator only on the first row. It is recomputed on every bind
            // because holders move between positions.
            if (absoluteAdapterPosition == 0) binding.topSeparator.visibility = View.GONE
            else binding.topSeparator.visibility = View.VISIBLE

            with(binding) {
                itemName.text = item.title

                // Unlike the categories list, the amount comes as the ready-made sum.value string.
                itemValue.text = item.sum.value

                binding.root.background = Beauty.getDrwbl(R.drawable.background_item_clicked_transparent)

                // Loss is read from a minus sign in the formatted profit string, and that sign is
                // stripped for display. The label and colour carry the sign, and the percent is
                // shown as its absolute value.
                if (item.profit.value.contains("-")) {
                    income.text = Beauty.getStr(R.string.loss)
                    incomeValue.setTextColor(Beauty.getClr(R.color.red))
                } else {
                    income.text = Beauty.getStr(R.string.profit)
                    incomeValue.setTextColor(Beauty.getClr(R.color.green))
                }

                incomeValue.text = item.profit.value.replace("-", "")

                incomePercentage.text = "(${abs(item.profit.percent)}%)"

                percentage.text = "(${item.sum.percent}%)"

                // The profit group is hidden when the share percent is zero, not when the amount
                // is zero.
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
                    // Clearing cancels any load still pending from the row this recycled view
                    // showed before, so that load cannot overwrite the placeholder.
                    Glide.with(icon).clear(icon)
                    icon.setImageResource(R.drawable.ic_empty_service)
                }

                renderEmployeeGraph(item)

                root.setOnClickListener {
                    // Passes the whole item, not an id.
                    onEmployeeClick.invoke(item)
                }
            }

        }

        /**
         * Same two-step sizing as the categories list. progressTotal's width sets progressBlue to
         * sum.percent of it, and only then is a second one-shot listener added, which sizes
         * progressGreen to profit.percent of blue's laid-out width. Example: a 250 px track at 20
         * percent gives 50 px blue; profit 3 percent gives 50*3/100 = 1, below 2, so green gets
         * width 1.
         */
        private fun renderEmployeeGraph(item: SalesEmployeeUi) {
            val blueWidthListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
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
                    // Removing the listener before acting limits it to a single run per bind.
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmployeesHolder {
        return EmployeesHolder(ListItemSalesSumOfSalesBinding
            .inflate(LayoutInflater.from(parent.context), parent, false), onEmployeeClick)
    }

    override fun onBindViewHolder(holder: EmployeesHolder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun getItemCount(): Int {
        return currentList.size
    }
}
