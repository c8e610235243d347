/*
 * A LinearLayout that inflates the day stats layout into itself and exposes as properties its
 * title text, its title visibility and the raw heights of its sales and cost bars. The properties
 * have no backing fields and read or write the child views directly.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.analytics.adapter.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import ru.garnetix.beauty.business.feature_sales_analytics.R
import ru.garnetix.beauty.business.feature_sales_analytics.databinding.SalesDayStatsBinding

internal class SalesDayStats @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : LinearLayout(context, attrs) {

    private lateinit var binding: SalesDayStatsBinding

    init {
        this.binding = SalesDayStatsBinding.inflate(LayoutInflater.from(context), this, false)
        // Attaching to this view makes the layout's views children of this LinearLayout, and this
        // is the binding the properties use.
        this.binding = SalesDayStatsBinding.inflate(LayoutInflater.from(context), this, true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.SalesDayStats)

        array.recycle()
    }

    var title: String
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }

    var titleVisibility: Boolean
        get() = (binding.title.visibility == View.VISIBLE)
        set(value) {
            binding.title.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Height is in raw pixels and is truncated to Int, so 45.7 becomes 45. The layout params are
     * changed in place, so no new layout is requested.
     */
    var salesValue: Float
        get() = binding.salesValue.layoutParams.height.toFloat()
        set(value) {
            binding.salesValue.layoutParams.height = value.toInt()
        }

    var costValue: Float
        get() = binding.costValue.layoutParams.height.toFloat()
        set(value) {
            binding.costValue.layoutParams.height = value.toInt()
        }
}
