/*
 * Builds the legend rows for a pie chart, each with a color indicator, a label, a value and an
 * optional comparison percentage. Each PieChartModel either carries a DashboardValue, which has
 * text and an optional profit, or supplies only its own numeric value. The price flag decides
 * whether dashboard text is reformatted as a number. Assigning models redraws the list, but
 * setPrice does not, so the flag only affects rows bound after it is set.
 */
package ru.garnetix.beauty.business.feature_bonuses.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.text.DecimalFormat

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.data.network.entity.response.dashboard.DashboardValue
import ru.garnetix.beauty.business.common.entity.PieChartModel
import ru.garnetix.beauty.business.feature_bonuses.R
import ru.garnetix.beauty.business.feature_bonuses.databinding.ListItemBonusesLegendBinding

class LegendAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Read only when a row is bound, inside setupValue(DashboardValue).
     */
    private var price: Boolean = false

    /**
     * Replacing the list redraws every row.
     */
    var models: ArrayList<PieChartModel> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        LegendHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_bonuses_legend, parent, false))

    fun setPrice(state: Boolean) {
        price = state
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = models.size

    inner class LegendHolder(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemBonusesLegendBinding.bind(containerView)

        override fun render(position: Int) {

            val item = models[position]
            val value = item.dashboardValue
            binding.label.text = item.label
            binding.indicator.setBackgroundColor(item.color)

            // A dashboard value may also show a comparison. A model without one shows only its own
            // number, and the comparison view is hidden so a recycled row does not keep it.
            if(value != null){
                setupValue(value)
                if(isCompareEnabled(value)){
                    binding.valueCompare.visibility = View.VISIBLE
                    binding.valueCompare.text = percent(value)
                    binding.valueCompare.setTextColor(compareColor(value))
                } else
                    binding.valueCompare.visibility = View.GONE
            } else{
                setupValue(item)
                binding.valueCompare.visibility = View.GONE
            }
        }

        /**
         * A negative profit is red; zero or positive is green.
         */
        private fun compareColor(value: DashboardValue) =
            App.getClr(if ((value.profit ?: 0) < 0) R.color.red else R.color.green)

        private fun isCompareEnabled(value: DashboardValue): Boolean = value.profit != null

        /**
         * A profit of 12 gives "+12%", -5 gives "-5%", and 0 gives "0%".
         */
        private fun percent(value: DashboardValue) =
            (if ((value.profit ?: 0) > 0) "+" else "") + "${value.profit}%"

        private fun setupValue(value: PieChartModel) {
            // The pattern groups digits by thousands and keeps up to two decimals, so 1234567.891
            // becomes "1,234,567.89", using the default locale's separators.
            val df = DecimalFormat("#,###,###.##")
            binding.value.text = df.format(value.value)
        }

        private fun setupValue(value: DashboardValue) {
            if (price) {
                val df = DecimalFormat("#,###,###.##")
                binding.value.text = df.format(value.value!!.toDouble())
            } else
                binding.value.text = value.value
        }

    }


}
