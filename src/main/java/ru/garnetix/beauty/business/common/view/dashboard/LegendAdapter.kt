/*
 * Fills legend rows for a pie chart: each row shows a model's colour, label and value, plus a
 * coloured percentage when the model carries a DashboardValue with comparison enabled. Assigning
 * models rebinds the whole list. setPrice changes how DashboardValue strings are displayed, but it
 * does not notify the adapter, so it takes effect only on the next bind.
 */
package ru.garnetix.beauty.business.common.view.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.text.DecimalFormat

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.databinding.ListItemLegendBinding
import ru.garnetix.beauty.business.common.entity.PieChartModel
import ru.garnetix.beauty.business.common.entity.dashboard.DashboardValue

class LegendAdapter : RecyclerView.Adapter<BaseViewHolder>() {


    /**
     * Only replacing the list triggers notifyDataSetChanged; mutating the current list in place
     * does not.
     */
    var models: ArrayList<PieChartModel> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * When true, DashboardValue strings are parsed and regrouped as numbers; when false, they are
     * shown as received.
     */
    private var price: Boolean = false


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return LegendHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_legend, parent, false)
        )
    }


    fun setPrice(state: Boolean) {
        price = state
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = models.size

    inner class LegendHolder(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemLegendBinding.bind(containerView)

        /**
         * Reads the adapter's current models list at bind time, so rows always reflect the latest
         * assignment.
         */
        override fun render(pos: Int) {
            val models = models[pos]
            val dashboardValue = models.dashboardValue



            binding.label.text = models.label

            binding.indicator.setBackgroundColor(models.color)
            if (dashboardValue != null) {
                setupValue(dashboardValue)
                // The else branches hide the comparison view explicitly because a recycled holder
                // may still show one from an earlier row.
                if (dashboardValue.isCompareEnabled) {
                    binding.valueCompare.visibility = View.VISIBLE
                    binding.valueCompare.text = dashboardValue.percent
                    binding.valueCompare.setTextColor(dashboardValue.compareColor)
                } else {
                    binding.valueCompare.visibility = View.GONE
                }
            } else {
                // Rows without a DashboardValue fall back to the model's own numeric value and
                // never show a comparison.
                setupValue(models)
                binding.valueCompare.visibility = View.GONE
            }
        }

        private fun setupValue(value: PieChartModel) {
            // The pattern groups by three and keeps at most two fraction digits, so 15000.5
            // renders as 15,000.5 and 10000.0 as 10,000, with locale-dependent separators.
            val decimalFormat = DecimalFormat("#,###,###.##")
            binding.value.text = decimalFormat.format(value.value)
        }

        private fun setupValue(dashboardValue: DashboardValue) {
            if (price){
                val decimalFormat = DecimalFormat("#,###,###.##")
                // Expects a numeric string here; toDouble throws on anything else.
                binding.value.text = decimalFormat.format(dashboardValue.value!!.toDouble())

            } else {
                binding.value.text = dashboardValue.value
            }
        }
    }
}
