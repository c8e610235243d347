/*
 * A custom LinearLayout that inflates the sales-day layout into itself and exposes its title text,
 * title visibility and two bar heights as properties. Every property reads or writes the bound
 * child views directly, so the binding must be the attached one. The bar heights are the raw pixel
 * heights in the children's layout params.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales.analytics.adapter.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.databinding.SalesDayStatsBinding

class SalesDayStats @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    private var binding =
        SalesDayStatsBinding
            .inflate(LayoutInflater.from(context), this, false)

    init {
        // The binding is reassigned here with attachToRoot true, so the title and bars that the
        // properties change are the children shown inside this layout.
        binding = SalesDayStatsBinding
            .inflate(LayoutInflater.from(context), this, true)
        context.obtainStyledAttributes(attrs,
            R.styleable.SalesDayStats).apply {
            recycle()
        }
    }

    var title: String
        get() = binding.title.text.toString()
        set(text) { binding.title.text = text }

    var titleVisibility: Boolean
        get() = binding.title.isVisible
        set(visible) { binding.title.isVisible = visible }

    /**
     * The float is truncated to whole pixels when set. For example, 45.7f is stored as 45 and
     * reads back as 45f.
     */
    var salesValue: Float
        get() = binding.salesValue.layoutParams.height.toFloat()
        set(value) { binding.salesValue.layoutParams.height = value.toInt() }

    var costValue: Float
        get() = binding.costValue.layoutParams.height.toFloat()
        set(value) { binding.costValue.layoutParams.height = value.toInt() }
}
