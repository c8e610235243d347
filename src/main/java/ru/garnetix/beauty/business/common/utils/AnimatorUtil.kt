/*
 * Builds fade animations that also manage a view's state, but does not start them; the caller runs
 * the returned AlphaAnimation, for example with View.startAnimation. fillAfter keeps the end alpha
 * applied after the run.
 */
package ru.garnetix.beauty.business.common.utils

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

object AnimatorUtil {

    fun show(view: View, startAlpha: Float, endAlpha: Float, duration: Int): AlphaAnimation {
        // The view is made visible at once so the fade can be seen, but it is only enabled when
        // the animation ends.
        view.visibility = View.VISIBLE
        return AlphaAnimation(startAlpha, endAlpha).apply {
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                    //unused
                }

                override fun onAnimationEnd(animation: Animation) {
                    view?.isEnabled = true
                }

                override fun onAnimationStart(animation: Animation) {
                    //unused
                }
            })
            this.duration = duration.toLong()
        }
    }

    fun hide(view: View, startAlpha: Float, endAlpha: Float, duration: Int) : AlphaAnimation {
        return AlphaAnimation(startAlpha, endAlpha).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                    //unused
                }

                override fun onAnimationEnd(animation: Animation) {
                    // The view is disabled and removed from layout only after the fade finishes,
                    // so it stays visible while fading.
                    view?.isEnabled = false
                    view?.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animation) {
                    //unused
                }
            })
            fillAfter = true
            this.duration = duration.toLong()
        }
    }
}
