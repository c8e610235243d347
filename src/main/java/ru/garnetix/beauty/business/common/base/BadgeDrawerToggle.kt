package ru.garnetix.beauty.business.common.base

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

/**
 * A drawer toggle whose burger icon carries a red badge with a count in its top right corner
 * while the badge is enabled.
 */
open class BadgeDrawerToggle(
    activity: Activity?,
    drawerLayout: DrawerLayout?,
    toolbar: Toolbar?,
    @StringRes openDrawerContentDescRes: Int,
    @StringRes closeDrawerContentDescRes: Int,
) : ActionBarDrawerToggle(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes) {

    private val badgeDrawable: BadgeDrawerArrowDrawable? =
        (toolbar?.context ?: activity)?.let { BadgeDrawerArrowDrawable(it) }

    init {
        badgeDrawable?.let { drawerArrowDrawable = it }
    }

    fun setBadgeText(text: String?) {
        badgeDrawable?.text = text
        badgeDrawable?.invalidateSelf()
    }

    fun setBadgeEnabled(enabled: Boolean) {
        badgeDrawable?.enabled = enabled
        badgeDrawable?.invalidateSelf()
    }

    private class BadgeDrawerArrowDrawable(context: Context) : DrawerArrowDrawable(context) {
        var text: String? = null
        var enabled = false

        private val density = context.resources.displayMetrics.density
        private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.CENTER
            textSize = 8 * density
        }

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            if (!enabled) return
            val radius = 6 * density
            val cx = bounds.right - radius / 2
            val cy = bounds.top + radius / 2
            canvas.drawCircle(cx, cy, radius, backgroundPaint)
            text?.takeIf { it.isNotEmpty() }?.let {
                canvas.drawText(it, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
            }
        }
    }
}
