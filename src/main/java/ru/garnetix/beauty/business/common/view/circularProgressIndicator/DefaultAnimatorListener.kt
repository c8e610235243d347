package ru.garnetix.beauty.business.common.view.circularProgressIndicator

import android.animation.Animator

/**
 * This is a dummy listener that implements [Animator.AnimatorListener] but that does nothing.
 */
open class DefaultAnimatorListener : Animator.AnimatorListener {
    /**
     * Open with empty bodies, so a subclass overrides only the callbacks it needs.
     */
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    /**
     * The isReverse overloads forward to the single-argument callbacks.
     */
    override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
        onAnimationStart(animation)
    }
    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
        onAnimationEnd(animation)
    }
}
