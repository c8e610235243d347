/*
 * Swaps the toggle's arrow drawable for a subclass that draws the usual burger or arrow and then,
 * when enabled, a red circle with a short text over its top right corner. Both setters change that
 * one drawable and ask it to redraw.
 */
package ru.garnetix.beauty.business.common.base

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

/**
 * A drawer toggle whose burger icon can carry a badge with a count in its top right corner.
 */
open class BadgeDrawerToggle(
    context: Context?,
    drawerLayout: DrawerLayout?,
    toolbar: Toolbar?,
    openDrawerContentDescRes: Int,
    closeDrawerContentDescRes: Int,
) : ActionBarDrawerToggle(
    context as Activity,
    drawerLayout,
    toolbar,
    openDrawerContentDescRes,
    closeDrawerContentDescRes
) {

    private val badgeDrawable = BadgeDrawerArrowDrawable(requireNotNull(context))

    init {
        // Set in init, so the toggle animates and draws this drawable instead of its own.
        drawerArrowDrawable = badgeDrawable
    }

    fun setBadgeText(text: String?) {
        // A null text leaves the circle without a number.
        badgeDrawable.text = text.orEmpty()
        badgeDrawable.invalidateSelf()
    }

    fun setBadgeEnabled(enabled: Boolean) {
        badgeDrawable.enabled = enabled
        badgeDrawable.invalidateSelf()
    }

    private class BadgeDrawerArrowDrawable(context: Context) : DrawerArrowDrawable(context) {
        var text = ""
        var enabled = false

        private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = App.getClr(R.color.red) }
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            isFakeBoldText = true
        }

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            if (!enabled) return
            val bounds = bounds
            // A quarter of the width, so the circle touches the top and right edges: for 48 px
            // bounds the radius is 12 and the centre sits at (right - 12, top + 12).
            val radius = bounds.width() / 4f
            val x = bounds.right - radius
            val y = bounds.top + radius
            canvas.drawCircle(x, y, radius, backgroundPaint)
            if (text.isNotEmpty()) {
                textPaint.textSize = radius * 1.4f
                // Ascent is negative, so taking off half of descent plus ascent moves the baseline
                // down to centre the glyphs: ascent -16 and descent 4 put it 6 px below the
                // centre.
                canvas.drawText(text, x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
            }
        }
    }
}
