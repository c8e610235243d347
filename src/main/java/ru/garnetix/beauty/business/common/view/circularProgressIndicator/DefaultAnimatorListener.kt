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
     * The isReverse overloads are also overridden with empty bodies.
     */
    override fun onAnimationStart(animation: Animator, isReverse: Boolean) {}
    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {}
}
