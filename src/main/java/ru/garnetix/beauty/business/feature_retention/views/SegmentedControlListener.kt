package ru.garnetix.beauty.business.feature_retention.views

/**
 * Called only for a changed position that is within the child range.
 */
interface SegmentedControlListener {
    fun onSegmentSelected(position: Int)
}
