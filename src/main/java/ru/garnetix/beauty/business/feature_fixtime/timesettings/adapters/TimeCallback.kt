/*
 * Listener contract that hands a clicked Time item to its implementer.
 */
package ru.garnetix.beauty.business.feature_fixtime.timesettings.adapters

import ru.garnetix.beauty.business.common.entity.fixTime.Time

interface TimeCallback {
    fun onTimeClicked(item: Time)
}
