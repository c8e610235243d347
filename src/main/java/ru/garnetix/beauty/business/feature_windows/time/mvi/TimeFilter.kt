/*
 * Defines the three time-of-day filters, which can be passed in a Parcel. Each one gets its
 * display name from a string resource when it is built and starts unselected.
 */
package ru.garnetix.beauty.business.feature_windows.time.mvi

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.feature_windows.R

/**
 * Only id is in the subclasses' constructors, so name and the mutable selected flag are left out
 * of their equals, copy and parceling.
 */
sealed class TimeFilter private constructor(val name: String, var selected: Boolean) : Parcelable {
    @Parcelize
    data class Morning(val id: Int = 1) :
        TimeFilter(App.getStr(R.string.morning), false)

    @Parcelize
    data class Afternoon(val id: Int = 2) :
        TimeFilter(App.getStr(R.string.afternoon), false)

    @Parcelize
    data class Evening(val id: Int = 3) :
        TimeFilter(App.getStr(R.string.evening), false)

}
