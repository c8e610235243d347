/*
 * Renders legend rows for pie-chart segments: a colour swatch, a label, a value and an optional
 * comparison text. A row whose model carries a DashboardValue takes its value and comparison from
 * it. Any other row shows the model's own number, with no comparison. The price flag chooses
 * between number formatting and the raw text for DashboardValue rows only.
 */
package ru.garnetix.beauty.business.feature_dashboard.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.text.DecimalFormat

import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.PieChartModel
import ru.garnetix.beauty.business.common.entity.dashboard.DashboardValue
import ru.garnetix.beauty.business.feature_dashboard.R
import ru.garnetix.beauty.business.feature_dashboard.databinding.ListItemDashboardLegendBinding

class LegendAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Assigning a new list redraws every row.
     */
    var models: ArrayList<PieChartModel> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Set through setPrice, which does not notify, so it affects only rows bound afterwards.
     */
    private var price = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_dashboard_legend, parent, false)
        return LegendHolder(view)
    }

    fun setPrice(state: Boolean) {
        price = state
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return models.size
    }

    inner class LegendHolder(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemDashboardLegendBinding.bind(containerView)

        @SuppressLint("SetTextI18n")
        override fun render(pos: Int) {
            val model = models[pos]
            val dashboardValue = model.dashboardValue
            binding.label.text = model.label
            binding.indicator.setBackgroundColor(model.color)
            if (dashboardValue != null) {
                setupValue(dashboardValue)
                // Visibility is set on both branches because recycled holders may still show a
                // previous row's comparison.
                if (dashboardValue.isCompareEnabled()) {
                    binding.valueCompare.visibility = View.VISIBLE
                    binding.valueCompare.text = dashboardValue.percent
                    binding.valueCompare.setTextColor(dashboardValue.compareColor)
                } else binding.valueCompare.visibility = View.GONE
            } else {
                // Rows without a DashboardValue never show a comparison.
                setupValue(model)
                binding.valueCompare.visibility = View.GONE
            }
        }

        private fun setupValue(value: PieChartModel) {
            // Groups digits in threes and keeps at most two decimals using default-locale symbols.
            // Example: 1234567.891 becomes 1,234,567.89.
            val df = DecimalFormat("#,###,###.##")
            binding.value.text = df.format(value.value)
        }

        private fun setupValue(dashboardValue: DashboardValue) {
            if (price) {
                val df = DecimalFormat("#,###,###.##")
                // In price mode the value must be non-null and parse as a number, or this line
                // throws.
                binding.value.text = df.format(dashboardValue.value!!.toDouble())
            } else {
                // Outside price mode the string is shown exactly as given.
                binding.value.text = dashboardValue.value
            }
        }
    }
}
