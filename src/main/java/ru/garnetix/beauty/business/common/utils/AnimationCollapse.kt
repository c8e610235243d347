/*
 * Animates a ViewGroup open and closed by changing its layout height, and rotates an arrow icon to
 * match. Assigning view hides it and records its natural height. Each execute then moves between 0
 * and that height over 150 ms and flips isHide.
 */
package ru.garnetix.beauty.business.common.utils

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView

class AnimationCollapse {

    var isHide = true
    var iconArrow: ImageView? = null
    var view : ViewGroup? = null
        set(value) {
            value?.visibility = View.GONE
            // Measure specs of 0 mean UNSPECIFIED, so the recorded height is the content's full
            // natural height.
            value?.measure(0, 0)
            height = value?.measuredHeight ?: 0
            field = value
        }
    var height = 0
        set(value) {
            field = value
            value.let {
                // startVisible stays false until the first execute, so setting height before then
                // keeps the view hidden.
                view?.visibility = if (startVisible) View.VISIBLE else View.GONE
            }
        }

    private var startVisible: Boolean = false

    init {
        view?.visibility = View.GONE
        view?.measure(0, 0)
        height = view?.measuredHeight ?: 0
    }

    fun execute() {
        if (height == 0) {
            height = view?.measuredHeight ?: 0
        }
        iconArrow?.animate()?.setDuration(150)?.rotation(if (isHide) {
            180f
        } else{
            0f
        })
        change()
    }

    private fun change() {
        startVisible = true
        view?.visibility = View.VISIBLE

        // When isHide is true the view expands from 0 to height. After a collapse the view stays
        // VISIBLE with a height of 0.
        val valueAnimator = if (isHide) {
            ValueAnimator.ofInt(0, height)
        } else {
            ValueAnimator.ofInt(height, 0)
        }
        isHide = !isHide

        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val layoutParams = view?.layoutParams
            layoutParams?.height = value
            view?.layoutParams = layoutParams
        }
        valueAnimator.duration = 150
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()
        valueAnimator.start()
    }
}
