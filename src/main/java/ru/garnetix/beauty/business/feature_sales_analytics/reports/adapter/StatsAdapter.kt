/*
 * Shows report stats as rows with a title, a value and an optional signed percentage colored by
 * direction. ListAdapter works out list updates through DiffCallback, and onBindViewHolder passes
 * each Stat to Holder.bind, which fills the row.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.reports.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.feature_sales_analytics.R
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.entity.sales_analytics.reports.Stat
import ru.garnetix.beauty.business.feature_sales_analytics.databinding.SalesReportStatItemBinding
import kotlin.math.abs

class StatsAdapter : ListAdapter<Stat, StatsAdapter.Holder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(SalesReportStatItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    class DiffCallback : DiffUtil.ItemCallback<Stat>() {
        override fun areItemsTheSame(oldItem: Stat, newItem: Stat): Boolean {
            // Identity is full equality, so a stat with any changed field counts as a different
            // item that is removed and inserted. areContentsTheSame is only reached for equal
            // items and so always returns true.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Stat, newItem: Stat): Boolean {
            return oldItem == newItem
        }

    }

    class Holder(private val binding: SalesReportStatItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Stat) {
            binding.statName.text = item.title
            binding.statValue.text = item.value

            // A zero percent hides the label. The else branch still runs for zero and sets green
            // text on the hidden view. For example, -12 gives red text from minus_percent with
            // "12", and 5 gives green text from plus_percent with "5".
            binding.statPercent.visibility = if (item.percent != 0) View.VISIBLE else View.GONE
            if (item.percent < 0) {
                binding.statPercent.setTextColor(App.getClr(R.color.red))
                // The minus_percent resource supplies the sign, so the number passed to it is the
                // absolute value.
                binding.statPercent.text = App.getStr(R.string.minus_percent, abs(item.percent).toString())
            } else {
                binding.statPercent.setTextColor(App.getClr(R.color.green))
                binding.statPercent.text = App.getStr(R.string.plus_percent, item.percent.toString())
            }
        }
    }
}
