/*
 * Holds a clock time and prints it as zero-padded HH:MM, so hour 9, minute 5 gives 09:05.
 */
package ru.garnetix.beauty.business.feature_windows.time.composables

data class TimeSlot(
    val hour: Int,
    val minute: Int,
) {
    override fun toString(): String =
        String.format("%02d:%02d", hour, minute)
}
