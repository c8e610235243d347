// Stand-in for snap-time-picker's TimeValue (com.akexorcist:snap-time-picker, not served by Maven Central): a time of day.
package com.akexorcist.snaptimepicker

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TimeValue(
    var hour: Int,
    var minute: Int
) : Parcelable
