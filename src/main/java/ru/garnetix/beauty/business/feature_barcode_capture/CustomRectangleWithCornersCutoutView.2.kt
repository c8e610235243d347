package ru.garnetix.beauty.business.feature_barcode_capture

import android.content.res.Resources

/**
 * System density, truncated toward zero: 16 at density 2.75 gives 44.
 */
val Int.toPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
