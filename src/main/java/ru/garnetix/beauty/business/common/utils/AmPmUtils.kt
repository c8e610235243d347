/*
 * Converts time strings between the 24-hour "HH:mm" form and 12-hour forms with an AM/PM marker,
 * for single values and for lists. Every formatter uses the app locale from Preferences, so the
 * marker text it writes and accepts follows that locale. Bad input does not throw. A null, a "0"
 * or an unparseable value gives an empty string, and list conversion drops bad entries.
 */
package ru.garnetix.beauty.business.common.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Objects

import ru.garnetix.beauty.business.common.preferences.Preferences

/**
 * Содержит утилиты для работы с Am/pm вьюхами
 */
object AmPmUtils {
    private const val PATTERN_FULL_HOUR_MIN = "HH:mm"
    private const val PATTERN_ZERO_HOUR_MIN_MARKER = "hh:mm a"
    private const val PATTERN_HOUR_MIN_MARKER = "h:mm a"
    private const val PATTERN_HOUR_MIN = "h:mm"
    private const val PATTERN_HOUR_MARKER = "h a"

    @JvmStatic
    fun convertFromString(timeString: String?, needZero: Boolean = false): String {
        return timeString?.let {
            if (it == "0") return ""
            val timeFormat = SimpleDateFormat(PATTERN_FULL_HOUR_MIN, Preferences.getInstance().appLocale)
            val amPmFormat = SimpleDateFormat(if (needZero) PATTERN_ZERO_HOUR_MIN_MARKER else PATTERN_HOUR_MIN_MARKER, Preferences.getInstance().appLocale)
            if (it.contains(" ")) return it
            try {
                amPmFormat.format(Objects.requireNonNull(timeFormat.parse(it)))
            } catch (e: ParseException) {
                e.printStackTrace()
                ""
            }
        } ?: ""
    }

    @JvmStatic
    fun convertFromAmPm(timeString: String?): String {
        return timeString?.let {
            if (it == "0") return ""
            if (!it.contains(" ")) return it
            val timeFormat = SimpleDateFormat(PATTERN_HOUR_MIN_MARKER, Preferences.getInstance().appLocale)
            val amPmFormat = SimpleDateFormat(PATTERN_FULL_HOUR_MIN, Preferences.getInstance().appLocale)
            try {
                amPmFormat.format(Objects.requireNonNull(timeFormat.parse(it)))
            } catch (e: ParseException) {
                e.printStackTrace()
                ""
            }
        } ?: ""
    }

    fun convertFromArrayString(arrayList: ArrayList<String>?, isMinutes: Boolean, isMarker: Boolean): ArrayList<String> {
        arrayList?.let {
            if (it.size == 0) return arrayListOf()
            val timeFormat = SimpleDateFormat(PATTERN_FULL_HOUR_MIN, Preferences.getInstance().appLocale)
            // Pattern choice: minutes only gives "h:mm", marker only gives "h a", and both or
            // neither give "h:mm a". So "14:30" becomes "2:30", "2 PM" or "2:30 PM".
            val amPmFormat = when {
                isMinutes && !isMarker -> SimpleDateFormat(PATTERN_HOUR_MIN, Preferences.getInstance().appLocale)
                !isMinutes && isMarker -> SimpleDateFormat(PATTERN_HOUR_MARKER, Preferences.getInstance().appLocale)
                else -> SimpleDateFormat(PATTERN_HOUR_MIN_MARKER, Preferences.getInstance().appLocale)
            }
            val listAm = arrayListOf<String>()
            // An entry that fails to parse is skipped, so the result can be shorter than the input
            // and indexes may no longer line up.
            for (i in it.indices) {
                try {
                    listAm.add(amPmFormat.format(Objects.requireNonNull(timeFormat.parse(it[i]))))
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            return listAm
        }

        return arrayListOf()
    }
}
