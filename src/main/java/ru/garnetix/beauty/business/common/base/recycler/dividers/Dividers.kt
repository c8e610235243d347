/*
 * Builds the divider from a plain colour drawable instead of the theme's divider.
 */
package ru.garnetix.beauty.business.common.base.recycler.dividers

import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.R

/**
 * A one-pixel separator line between the rows of this vertical list.
 */
fun RecyclerView.getDivider(): RecyclerView.ItemDecoration =
    DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
        setDrawable(GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.color_separator))
            // Height 1 sets the line to 1 px thick; the decoration stretches it across the row, so
            // width 0 is enough.
            setSize(0, 1)
        })
    }
