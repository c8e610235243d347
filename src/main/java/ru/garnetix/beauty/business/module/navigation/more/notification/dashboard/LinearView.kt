/*
 * Draws a horizontal bar split into coloured segments, one per notification status. Each segment
 * is as wide as its status's share of the summed counters. Callers set items and then call update,
 * which rebuilds the segments from scratch.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.LinearLayoutCompat

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.entity.notification.NotificationStatus
import ru.garnetix.beauty.business.databinding.ViewNotificationDashboardLinearBinding

class LinearView : LinearLayoutCompat {
    var items: List<NotificationStatus>? = null
    var cred: Boolean = false
    var binding: ViewNotificationDashboardLinearBinding? = null

    /**
     * No layout is inflated here, so binding stays null and update adds nothing.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewNotificationDashboardLinearBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun update() {
        // Clearing first lets update run again without stacking old segments.
        binding?.llItemsContainer?.removeAllViews()
        items?.let {
            var total = 0.0f
            it.forEach {
                total += it.counter.toFloat()
            }
            // Each status takes a share of the available width proportional to its counter
            it.forEach { status ->
                val view = View(context).apply {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse.
                    setBackgroundColor(Color.parseColor(status.color))
                }
                // Take Beauty.width minus two 16dp margins as 1000, with counters 1 and 3 (total
                // 4): the widths are 250 and 750. If every counter is 0, the share is NaN, and
                // toInt turns that into 0.
                val width = (status.counter / total) * (Beauty.width - Beauty.getDimen(R.dimen.margin_16dp) * 2)
                val params = LinearLayout.LayoutParams(width.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
                view.layoutParams = params
                binding?.llItemsContainer?.addView(view)
            }
        }
    }
}
