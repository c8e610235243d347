package ru.garnetix.beauty.business.common.base.recycler.sticky.util

import androidx.recyclerview.widget.RecyclerView

/**
 * Implemented by a class wanting to provide orientation related info to some other class.
 */
interface OrientationProvider {

    /**
     *  Returns the orientation for calculations.
     */
    @RecyclerView.Orientation
    fun getOrientation(recyclerView: RecyclerView): Int

    /**
     *  Returns the reverse layout mode for calculations.
     */
    fun isReverseLayout(recyclerView: RecyclerView): Boolean
}
