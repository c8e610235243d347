/*
 * Holds one DayCharge together with mutable drawing geometry: an optional RectF plus top, bottom,
 * width and height values.
 */
package ru.garnetix.beauty.business.common.entity.journal

import android.graphics.RectF
import ru.garnetix.beauty.business.common.entity.DayCharge

class IntensityItem(var dayCharge: DayCharge) {

    @JvmField
    var rectF: RectF? = null
    @JvmField
    var top = 0f
    @JvmField
    var bottom = 0f
    @JvmField
    var width = 0f
    @JvmField
    var height = 0f
}
