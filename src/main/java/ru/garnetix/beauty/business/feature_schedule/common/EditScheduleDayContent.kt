/*
 * Renders the editable settings of one schedule day inside a Compose column: a working-day switch,
 * an all-day switch, a working-hours row and an optional break row. Each switch writes its new
 * value twice: into a MutableState that drives which sections are drawn on recomposition, and into
 * the mutable DayScheduleState that holds the day's data. Time boxes never change a time
 * themselves. They pass the current TimeValue and a key string to onTimeClicked, so the caller
 * must show a picker and write the result back. Each section appears only when the switches above
 * it allow it.
 */
package ru.garnetix.beauty.business.feature_schedule.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.akexorcist.snaptimepicker.TimeValue

import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.SwitchView
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.Dates.toInternationalTime
import ru.garnetix.beauty.business.feature_schedule.R
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState

/**
 * Keeps the inputs for one day's editor. The three MutableState fields decide which sections are
 * visible, while each switch's checked value is read from state. Both should therefore start with
 * the same values, or a switch could show one position while the layout follows the other.
 */
private data class EditScheduleDayContent(
	private val fullView : Boolean,
	private val state : DayScheduleState,
	private val enabledState : MutableState<Boolean>,
	private val allDayState : MutableState<Boolean>,
	private val onTimeClicked : ((TimeValue, key: String) -> Unit)?,
	private val breakEnabledState : MutableState<Boolean>
){
	
	/**
	 * Declared as a ColumnScope extension, so it can only be called from inside a Column or
	 * another ColumnScope receiver. That scope is what makes Modifier.weight available to the
	 * labels.
	 */
	@Composable
	fun ColumnScope.Content(){
		
		// When fullView is false, the working-day switch is not drawn and the rest depends only on
		// the enabledState value the caller supplied.
		if (fullView){
			Row(
				modifier = Modifier
					.wrapContentHeight()
					.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp), vertical = dimensionResource(id = R.dimen.margin_4dp)),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically
			){
				Text(
					text = stringResource(id = R.string.work_day),
					modifier = Modifier.weight(1f),
					style = textNormal16()
				)
				// remember keyed on state keeps one lambda across recompositions and builds a new
				// one only when a different state object is passed in.
				SwitchView(checked = state.enabled, onCheckedChange = remember(state) {
					return@remember {
						enabledState.value = it
						state.enabled = it
					}
				})
			}
			Separator()
		}
		
		// A day that is switched off shows nothing below this point, not even the all-day or break
		// switches.
		if (enabledState.value.not()) return
		
		Row(
			modifier = Modifier
				.wrapContentHeight()
				.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp), vertical = dimensionResource(id = R.dimen.margin_4dp)),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		){
			Text(
				text = stringResource(id = R.string.all_day),
				modifier = Modifier.weight(1f),
				style = textNormal16()
			)
			
			SwitchView(checked = state.allDay, onCheckedChange = remember(state) {
				return@remember {
					allDayState.value = it
					state.allDay = it
				}
			})
		}
		Separator()
		
		// The hours row is drawn only while allDayState is false, so it disappears as soon as the
		// all-day switch is turned on.
		if (allDayState.value.not()){
			
			Row(
				modifier = Modifier
					.wrapContentHeight()
					.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp), vertical = dimensionResource(id = R.dimen.margin_8dp)),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically
			){
				Text(
					text = stringResource(id = R.string.working_time),
					modifier = Modifier.weight(1f),
					style = textNormal16()
				)
				
				Row(
					verticalAlignment = Alignment.CenterVertically
				){
					Box(
						modifier = Modifier
							.background(
								colorResource(id = R.color.gray_7), RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
							)
							.padding(horizontal = dimensionResource(id = R.dimen.margin_12dp), vertical = dimensionResource(id = R.dimen.margin_8dp))
							.clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
							.rippleClickable(onClick = remember(onTimeClicked, state) {
								// The click passes state.start, never start24, together with the
								// key "start_time". The callback uses these keys to tell the four
								// time fields apart.
								return@remember { onTimeClicked?.invoke(state.start, "start_time") }
							})
					){
						// Uses the 24-hour start when state.allDay is set. The row itself is gated
						// on allDayState, so each of the two flags controls a different decision.
						val time = if (state.allDay) state.start24 else state.start
						// Only the hour and minute of the TimeValue are used to build the
						// displayed text.
						Text(
							text = DateUtil.createTime(time.hour, time.minute).toInternationalTime(),
							style = textNormal16()
						)
					}
					
					Text(
						text = "-",
						modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_4dp)),
						style = textNormal16()
					)
					
					Box(
						modifier = Modifier
							.background(
								colorResource(id = R.color.gray_7), RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
							)
							.padding(horizontal = dimensionResource(id = R.dimen.margin_12dp), vertical = dimensionResource(id = R.dimen.margin_8dp))
							.clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
							.rippleClickable(onClick = remember(onTimeClicked, state) {
								// Same pattern as the start box, passing state.end with the key
								// "end_time".
								return@remember { onTimeClicked?.invoke(state.end, "end_time") }
							})
					){
						val time = if (state.allDay) state.end24 else state.end
						Text(
							text = DateUtil.createTime(time.hour, time.minute).toInternationalTime(),
							style = textNormal16()
						)
					}
				}
			}
			Separator()
		}
		
		Row(
			modifier = Modifier
				.wrapContentHeight()
				.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp), vertical = dimensionResource(id = R.dimen.margin_4dp)),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		){
			Text(
				text = stringResource(id = R.string.with_break),
				modifier = Modifier.weight(1f),
				style = textNormal16()
			)
			
			// The break switch is shown for every enabled day, whether or not it is all-day.
			SwitchView(checked = state.breakEnabled, onCheckedChange = remember(state) {
				return@remember {
					breakEnabledState.value = it
					state.breakEnabled = it
				}
			})
		}
		
		// This row is gated only on breakEnabledState, not on allDayState. It fills the width and
		// aligns to the end, so the break times sit on the right under the switch. No Separator
		// follows it.
		if (breakEnabledState.value)
			Row(
				modifier = Modifier
					.fillMaxWidth()
					.padding(end = dimensionResource(id = R.dimen.margin_16dp), bottom = dimensionResource(id = R.dimen.margin_8dp)),
				horizontalArrangement = Arrangement.End,
				verticalAlignment = Alignment.CenterVertically
			){
				Box(
					modifier = Modifier
						.background(colorResource(id = R.color.gray_7), RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
						.padding(horizontal = dimensionResource(id = R.dimen.margin_12dp), vertical = dimensionResource(id = R.dimen.margin_8dp))
						.clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
						.rippleClickable(onClick = remember(onTimeClicked, state) {
							// Passes state.startBreak with the key "start_break".
							return@remember { onTimeClicked?.invoke(state.startBreak, "start_break") }
						})
				){
					// Break times always show the stored value directly, with no 24-hour
					// alternative.
					val time = state.startBreak
					Text(
						text = DateUtil.createTime(time.hour, time.minute).toInternationalTime(),
						style = textNormal16()
					)
				}
				
				Text(
					text = "-",
					modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_4dp)),
					style = textNormal16()
				)
				
				Box(
					modifier = Modifier
						.background(colorResource(id = R.color.gray_7), RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
						.padding(horizontal = dimensionResource(id = R.dimen.margin_12dp), vertical = dimensionResource(id = R.dimen.margin_8dp))
						.clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
						.rippleClickable(onClick = remember(onTimeClicked, state) {
							// Passes state.endBreak with the key "end_break", completing the four
							// keys a caller may receive.
							return@remember { onTimeClicked?.invoke(state.endBreak, "end_break") }
						})
				){
					val time = state.endBreak
					Text(
						text = DateUtil.createTime(time.hour, time.minute).toInternationalTime(),
						style = textNormal16()
					)
				}
			}
	}
}
