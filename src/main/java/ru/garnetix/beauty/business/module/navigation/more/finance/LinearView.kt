/*
 * Draws a horizontal bar split into colored segments, one per table item, each as wide as that
 * item's share of the summed items. Callers set items and then call update, which removes the old
 * segments and rebuilds them all.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.data.network.entity.response.FinanceResponse
import ru.garnetix.beauty.business.databinding.ViewFinanceLinearBinding

class LinearView : LinearLayoutCompat {

    /**
     * Only the attribute-set constructor inflates this; with the context-only constructor it stays
     * null and update adds nothing.
     */
    var binding: ViewFinanceLinearBinding? = null
    var items: List<FinanceResponse.TableItem>? = null
    var cred: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewFinanceLinearBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun update() {
        binding?.llItemsContainer?.removeAllViews()
        items?.let {
            // If every sum is zero, each share is 0/0 = NaN, which toInt turns into a width of 0.
            it.map { item -> item.sum.toFloat() }
                    .sum()
                    .let { summ ->
                        for (item in it) {
                            val view = View(context)
                            // Example: sums 30 and 70 with 984 px available give widths 295 and
                            // 688, since toInt truncates; parseColor throws on a color string it
                            // cannot read.
                            view.setBackgroundColor(Color.parseColor(item.color))
                            // Each segment takes its share of the screen width minus the side margins
                            view.layoutParams = LinearLayout.LayoutParams(
                                    ((item.sum.toFloat() / summ) * (Beauty.width - Beauty.getDimen(R.dimen.margin_16dp) * 2)).toInt()
                                    , LinearLayout.LayoutParams.MATCH_PARENT)
                            binding?.llItemsContainer?.addView(view)
                        }
                    }
        }
    }
}
