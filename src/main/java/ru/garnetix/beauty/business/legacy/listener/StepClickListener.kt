/*
 * Callback for a step tap, giving its position and a fragment id.
 */
package ru.garnetix.beauty.business.legacy.listener

interface StepClickListener {
    fun onStepClickListener(position: Int, fragmentID: Int)
}
