/*
 * Draws a horizontal bar made of one coloured strip per finance table item. Set items, then call
 * update, which clears the container and rebuilds the strips. Each strip's width is its share of
 * the total sum applied to the screen width minus two 16dp margins.
 */
package ru.garnetix.beauty.business.module.navigation.control.finance

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.data.network.entity.response.FinanceResponse
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.ViewFinanceLinearBinding

class LinearView : LinearLayoutCompat {

    var binding: ViewFinanceLinearBinding? = null

    var items: List<FinanceResponse.TableItem>? = null
    var cred = false

    /**
     * This constructor inflates no binding, so update then adds nothing, because every container
     * access is a safe call.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewFinanceLinearBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun update(){
        // Clearing first keeps repeated update calls from stacking old strips.
        binding?.llItemsContainer?.removeAllViews()

        val localItems = items
        if (localItems != null) {
            // Total of all item sums; each strip's width divides by it.
            val sumOfItems = localItems.map { it.sum.toFloat() }.sum()

            // Each item gets a share of the available width proportional to its sum
            localItems.forEach { item ->
                val view = View(context)
                // item.color must be a string Color.parseColor accepts, otherwise it throws.
                view.setBackgroundColor(Color.parseColor(item.color))
                val width = App.width - App.getDimen(R.dimen.margin_16dp)*2
                // For example, with a width of 1000 px and sums 30 and 70, the strips get 300 px
                // and 700 px. toInt truncates, so the strips can total slightly less than the
                // width.
                view.layoutParams = LinearLayout.LayoutParams((item.sum.toFloat() / sumOfItems * width).toInt(), LinearLayout.LayoutParams.MATCH_PARENT)
                binding?.llItemsContainer?.addView(view)
            }
        }
    }
}
