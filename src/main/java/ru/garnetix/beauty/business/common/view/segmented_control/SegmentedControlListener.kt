/*
 * Callback that SegmentedControl calls with the zero-based index of a newly selected child.
 */
package ru.garnetix.beauty.business.common.view.segmented_control

interface SegmentedControlListener {
    fun onSegmentSelected(position: Int)
}
