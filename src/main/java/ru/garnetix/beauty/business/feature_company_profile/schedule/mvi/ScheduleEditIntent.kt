/*
 * Lists the events the schedule editor reacts to as a sealed hierarchy, so a handler's when
 * expression can cover every case. Events with data carry it as properties, and the rest are
 * singleton objects.
 */
package ru.garnetix.beauty.business.feature_company_profile.schedule.mvi

import com.akexorcist.snaptimepicker.TimeValue

import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ScheduleItem

sealed class ScheduleEditIntent {
	data class OnReceiveInitialParams(val schedule: List<ScheduleItem>) : ScheduleEditIntent()
	data class SelectDay(val selectedDay: DayItem) : ScheduleEditIntent()
	data object OnChangeTimeClick : ScheduleEditIntent()
	data object OnCancelClick : ScheduleEditIntent()
	data object OnReadyClick : ScheduleEditIntent()
	/**
	 * Sets both bounds at once, whereas OnStartTimeUpdate and OnEndTimeUpdate each change only one
	 * bound.
	 */
	data class OnTimeUpdate(val startTime: TimeValue, val endTime: TimeValue) : ScheduleEditIntent()
	data class OnStartTimeUpdate(val startTime: TimeValue) : ScheduleEditIntent()
	data class OnEndTimeUpdate(val endTime: TimeValue) : ScheduleEditIntent()
	data object OnMakeHolidayClick : ScheduleEditIntent()
	data object OnSelectAllClick : ScheduleEditIntent()
}
