/*
 * Callback reporting a step id and a target fragment.
 */
package ru.garnetix.beauty.business.feature_appointment.adapters

interface StepClickListener {
    fun onStepClickListener(stepId: Int, toFragment: Int)
}
