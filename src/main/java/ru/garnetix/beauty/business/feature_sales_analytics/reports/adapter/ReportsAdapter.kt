/*
 * Shows sales reports as expandable cards, each with a sum, a profit, two nested bars and a
 * collapsible nested list of stats. Each bind resets the card to collapsed, builds a fresh
 * StatsAdapter for the item's stats and sizes the bars after layout. The blue bar is the report's
 * share of the total width, and the green bar is the profit's share of the blue one.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.reports.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.garnetix.beauty.business.feature_sales_analytics.R
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.recycler.MarginDecoration
import ru.garnetix.beauty.business.common.entity.sales_analytics.reports.ReportItem
import ru.garnetix.beauty.business.feature_sales_analytics.databinding.SalesReportItemBinding
import kotlin.math.abs

class ReportsAdapter : ListAdapter<ReportItem, ReportsAdapter.Holder>(DiffCallback()) {

    var totalValue: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(SalesReportItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    /**
     * Items are matched by full equality, so any change in a report is diffed as a removal plus an
     * insertion.
     */
    class DiffCallback : DiffUtil.ItemCallback<ReportItem>() {
        override fun areItemsTheSame(oldItem: ReportItem, newItem: ReportItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ReportItem, newItem: ReportItem): Boolean {
            return oldItem == newItem
        }

    }

    class Holder(private val binding: SalesReportItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ReportItem) {
            binding.itemName.text = item.title
            binding.itemValue.text = item.sum.value
            // The profit sign comes from the text. A value holding "-" gets the loss label in red,
            // and both value and percent are shown without a sign; for example, "-1 200" with -15
            // shows as "1 200" and "(15%)".
            if (item.profit.value.contains("-")) {
                binding.income.text = App.getStr(R.string.loss)
                binding.incomeValue.setTextColor(App.getClr(R.color.red))
            } else {
                binding.income.text = App.getStr(R.string.sales_income)
                binding.incomeValue.setTextColor(App.getClr(R.color.green))
            }
            binding.incomeValue.text = item.profit.value.replace("-", "")
            binding.incomePercentage.text = "(" + abs(item.profit.percent) + "%)"
            binding.percentage.text = "(" + item.sum.percent + "%)"

            Glide.with(binding.icon)
                .load(item.icon)
                .placeholder(R.drawable.ic_empty_service)
                .into(binding.icon)

            // Recycled holders keep their views, so each bind collapses the list and resets the
            // arrow; the click toggles the list and picks the arrow from the new state.
            binding.list.visibility = View.GONE
            binding.arrow.setImageResource(R.drawable.arrow_down_11dp_x_6dp)
            binding.root.setOnClickListener {
                binding.list.visibility = if (binding.list.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                binding.arrow.setImageResource(if (binding.list.visibility == View.VISIBLE) R.drawable.arrow_up_11dp_x_6dp else R.drawable.arrow_down_11dp_x_6dp)
            }

            binding.list.layoutManager = LinearLayoutManager(binding.list.context, RecyclerView.VERTICAL, false)
            // A new stats adapter is attached on each bind, so the nested list never shows a
            // previous item's stats.
            val adapter = StatsAdapter()
            adapter.submitList(item.stats)
            binding.list.adapter = adapter
            // Decorations pile up on recycled holders, so the margin is added only when the list
            // has none yet.
            if (binding.list.itemDecorationCount < 1) {
                binding.list.addItemDecoration(MarginDecoration(binding.list.context, App.getDimen(R.dimen.margin_12dp), App.getDimen(R.dimen.margin_16dp)))
            }
            renderGraph(item)
        }

        /**
         * Bar widths depend on measured widths, so each step waits for a layout pass. The total
         * bar's listener sizes the blue bar, then registers a second listener that sizes the green
         * bar once the blue one is laid out. Each listener removes itself on its first call, so it
         * runs once per bind.
         */
        private fun renderGraph(item: ReportItem) {
            val totalWidthListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.progressTotal.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val progressTotalWidth = binding.progressTotal.width
                    val progressBlueLayoutParams = binding.progressBlue.layoutParams
                    // Integer math applies: a 600 px total with sum.percent 35 gives a 210 px blue
                    // bar, and a zero or negative percent gives 1 px.
                    if (item.sum.percent > 0) {
                        progressBlueLayoutParams.width = progressTotalWidth * item.sum.percent / 100
                    } else progressBlueLayoutParams.width = 1
                    binding.progressBlue.layoutParams = progressBlueLayoutParams
                    binding.progressBlue.viewTreeObserver.addOnGlobalLayoutListener(blueWidthListener)
                }

                var blueWidthListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.progressBlue.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val progressBlueWidth = binding.progressBlue.width
                        val progressGreenLayoutParams = binding.progressGreen.layoutParams
                        if (item.profit.percent > 0) {
                            // Green is relative to blue: a 210 px blue bar with profit.percent 40
                            // gives 84 px. A result under 2 px, a zero percent or a negative
                            // percent gives 1 px.
                            if (item.profit.percent * progressBlueWidth / 100 < 2) progressGreenLayoutParams.width = 1 else progressGreenLayoutParams.width = progressBlueWidth * item.profit.percent / 100
                        } else progressGreenLayoutParams.width = 1
                        binding.progressGreen.layoutParams = progressGreenLayoutParams
                    }
                }
            }
            binding.progressTotal.viewTreeObserver.addOnGlobalLayoutListener(totalWidthListener)
        }
    }
}
