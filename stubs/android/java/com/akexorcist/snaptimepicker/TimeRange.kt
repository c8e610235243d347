// Stand-in for snap-time-picker's TimeRange (com.akexorcist:snap-time-picker, not served by Maven Central): a start and an end time.
package com.akexorcist.snaptimepicker

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TimeRange(
    val start: TimeValue,
    val end: TimeValue
) : Parcelable
