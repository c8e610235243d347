/*
 * Draws a row of page-indicator dots in a RecyclerView: every item is a rounded shape sized by
 * itemHeight, and the one at selectedPosition is drawn as a wider pill in selectedColor. Setting
 * itemsCount or selectedPosition refreshes the affected items, and onBindViewHolder hands each
 * position to IndicatorHolder.render, which sets that item's tint and size.
 */
package ru.garnetix.beauty.business.common.base.divider

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr

class IndicatorAdapter() : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Lowering the count below the selection moves the selection to the last item. For example, 5
     * items with selection 4, then count 3, gives selection 2. A count of 0 gives selection -1, so
     * no item is highlighted.
     */
    var itemsCount = 0
        set(value) {
            field = value
            if (selectedPosition >= value) selectedPosition = value - 1
            notifyDataSetChanged()
        }

    var selectedPosition = 0
        set(value) {
            // The old and new positions are both refreshed, so the previous pill shrinks back to a
            // dot and the new one widens.
            notifyItemChanged(field)
            field = value
            notifyItemChanged(value)
        }

    var itemHeight = App.getDimen(R.dimen.margin_4dp)

    var marginBetween = App.getDimen(R.dimen.margin_2dp)

    var selectedColor = App.getClr(R.color.gray_2)

    init {
        selectedPosition = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Every view gets its own GradientDrawable, so tinting one item in render never changes
        // the colour of another.
        return IndicatorHolder(FrameLayout(parent.context).apply {
            layoutParams = FrameLayout.LayoutParams(itemHeight, itemHeight).apply {
                marginStart = marginBetween
            }
            background = createBackground()


        })
    }


    private fun createBackground(): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // A corner radius of half the height makes a square item a circle and a wider item a
            // pill with round ends.
            cornerRadius = (itemHeight / 2).toFloat()
        }
    }

    override fun getItemCount() = itemsCount

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class IndicatorHolder(override val containerView: View) :
        BaseViewHolder(containerView) {

        override fun render(pos: Int) {

            // Each bind replaces the layout params, because a recycled view may have held the
            // other state before.
            if (pos == selectedPosition) {
                containerView.background.setTint(selectedColor)
                containerView.layoutParams = FrameLayout.LayoutParams(
                    App.getDimen(R.dimen.margin_20dp),
                    itemHeight
                )
            } else {
                containerView.background.setTint(containerView.getClr( R.color.gray_3))
                containerView.layoutParams = FrameLayout.LayoutParams(
                    itemHeight,
                    itemHeight
                )
            }
            (containerView.layoutParams as FrameLayout.LayoutParams).marginStart = marginBetween

        }

    }

}
