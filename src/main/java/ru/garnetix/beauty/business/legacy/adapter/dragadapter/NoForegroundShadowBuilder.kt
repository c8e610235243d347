package ru.garnetix.beauty.business.legacy.adapter.dragadapter

import android.graphics.Canvas
import android.graphics.Point
import android.view.View

/** A drag shadow of the view drawn without its foreground (such as a ripple), held at touchPoint. */
class NoForegroundShadowBuilder(view: View, private val touchPoint: Point) : View.DragShadowBuilder(view) {

    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        super.onProvideShadowMetrics(outShadowSize, outShadowTouchPoint)
        outShadowTouchPoint.set(touchPoint.x, touchPoint.y)
    }

    override fun onDrawShadow(canvas: Canvas) {
        val view = view ?: return
        val foreground = view.foreground
        view.foreground = null
        view.draw(canvas)
        view.foreground = foreground
    }
}
