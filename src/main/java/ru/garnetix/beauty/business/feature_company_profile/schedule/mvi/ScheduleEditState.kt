/*
 * Holds the schedule editor's state: one DayItem per weekday, all unchecked and without times,
 * plus the start and end times the editor currently works with, 9:00 and 21:00 by default.
 */
package ru.garnetix.beauty.business.feature_company_profile.schedule.mvi

import com.akexorcist.snaptimepicker.TimeValue

import ru.garnetix.beauty.business.common.utils.DateUtil

/**
 * The default list puts day code 7 first, then codes 1 to 6, and that is the display order. Each
 * default construction calls DateUtil.getDayFullName again to build the day names.
 */
data class ScheduleEditState(
	val weekScheduleList: List<DayItem> = listOf(
		DayItem(
			dayCode = 7,
			dayName = DateUtil.getDayFullName(7),
			isChecked = false
		),
		DayItem(
			dayCode = 1,
			dayName = DateUtil.getDayFullName(1),
			isChecked = false
		),
		DayItem(
			dayCode = 2,
			dayName = DateUtil.getDayFullName(2),
			isChecked = false
		),
		DayItem(
			dayCode = 3,
			dayName = DateUtil.getDayFullName(3),
			isChecked = false
		),
		DayItem(
			dayCode = 4,
			dayName = DateUtil.getDayFullName(4),
			isChecked = false
		),
		DayItem(
			dayCode = 5,
			dayName = DateUtil.getDayFullName(5),
			isChecked = false
		),
		DayItem(
			dayCode = 6,
			dayName = DateUtil.getDayFullName(6),
			isChecked = false
		)
	),
	val startTime: TimeValue = TimeValue(9, 0),
	val endTime: TimeValue = TimeValue(21, 0)
)
