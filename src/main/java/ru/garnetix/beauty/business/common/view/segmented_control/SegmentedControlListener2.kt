/*
 * Callback that SegmentedControl2 calls with the index of a newly selected segment.
 */
package ru.garnetix.beauty.business.common.view.segmented_control

interface SegmentedControlListener2 {
    fun onSegmentSelected(position: Int)
}
