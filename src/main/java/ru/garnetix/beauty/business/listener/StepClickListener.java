/*
 * Callback that reports a step number together with a position.
 */
package ru.garnetix.beauty.business.listener;

public interface StepClickListener {
     void onStepClickListener(int step, int position);
}
