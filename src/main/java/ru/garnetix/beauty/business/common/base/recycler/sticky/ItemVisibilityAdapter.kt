/*
 * Lets a caller ask whether the item at a position is visible.
 */
package ru.garnetix.beauty.business.common.base.recycler.sticky

interface ItemVisibilityAdapter {
    fun isPositionVisible(position: Int): Boolean
}
