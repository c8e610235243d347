/*
 * Builds two Compose pieces for the schedule screens: a period row that shows two tappable date
 * chips, and a per-day card with switches for work, break and all-day plus tappable times.
 * DateRange only draws its content and forwards taps. It hands its enabled flag to onClick rather
 * than blocking the tap. EditScheduleDay seeds three local flags from DayScheduleState, and those
 * flags decide which time fields take taps and which text turns blue. Time taps leave through
 * onChangeTime with the current TimeValue and one of four string keys: start_break, end_break,
 * start_time or end_time.
 */
package ru.garnetix.beauty.business.feature_schedule.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.clickable
import androidx.compose.material3.ripple
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.akexorcist.snaptimepicker.TimeValue

import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_schedule.R
import ru.garnetix.beauty.business.feature_schedule.worker.mvi.DayScheduleState

/**
 * Both date chips share one callback, so the caller cannot tell from the call whether the start or
 * the end date was tapped. A null onClick makes the taps do nothing.
 */
@Composable
internal fun DateRange(
    startDate: String,
    endDate: String,
    enabled: Boolean = true,
    onClick: ((Boolean) -> Unit)? = null,
) {
    // Modifier order sets the layout: the first top padding is outer margin left unpainted, then
    // the rounded background is painted, then the inner padding insets the content from that
    // background.
    Row(
        modifier = Modifier
            .padding(top = dimensionResource(id = R.dimen.margin_16dp))
            .wrapContentHeight()
            .background(
                colorResource(id = R.color.white_or_black),
                RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
            )
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = dimensionResource(id = R.dimen.margin_8dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight takes all width the date chips leave over, which pushes the chips to the end
        // of the row.
        Text(
            text = stringResource(id = R.string.period),
            modifier = Modifier.weight(1f),
            style = textNormal16()
        )
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The clip follows the background and precedes rippleClickable, so anything the later
            // modifiers draw stays inside the rounded corners. The padding comes after the click
            // modifier, so the padded area is tappable too.
            Box(
                modifier = Modifier
                    .background(
                        colorResource(id = R.color.gray_07_or_gray_06),
                        RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
                    )
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                    .rippleClickable { onClick?.invoke(enabled) }
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_12dp),
                        vertical = dimensionResource(id = R.dimen.margin_8dp)
                    )
            ) {
                Text(
                    text = startDate,
                    style = textNormal16()
                )
            }
            // The dash is plain text with no click handler, so only the two chips react to taps.
            Text(
                text = "-",
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_4dp)),
                style = textNormal16()
            )
            // This chip matches the start chip except for its text. A change to the shape, colour
            // or click behaviour has to be made in both places.
            Box(
                modifier = Modifier
                    .background(
                        colorResource(id = R.color.gray_07_or_gray_06),
                        RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
                    )
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                    .rippleClickable { onClick?.invoke(enabled) }
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_12dp),
                        vertical = dimensionResource(id = R.dimen.margin_8dp)
                    )
            ) {
                Text(
                    text = endDate,
                    style = textNormal16()
                )
            }
        }
    }
}

/**
 * When editTime is false, every switch and time field is disabled and all time text is drawn in
 * the non-highlight colour, so the card only displays values.
 */
@Composable
fun EditScheduleDay(
    state: DayScheduleState,
    onChangeTime: ((TimeValue, scheduleId: String) -> Unit)? = null,
    editTime: Boolean = true
) {
    // The remember call has no key, so these flags keep their first-composition values while the
    // composable stays on screen. A later state with a different allDay, breakEnabled or enabled
    // does not reset them.
    var allDay by remember {
        mutableStateOf(state.allDay)
    }
    // This flag only gates the break time fields and their colour. It is never sent back through a
    // callback.
    var breakTime by remember {
        mutableStateOf(state.breakEnabled)
    }
    // This work flag gates the break row and removes the whole all-day row from composition when
    // it is false.
    var enabled by remember {
        mutableStateOf(state.enabled)
    }
    // The false argument is passed by position to DefaultCard.
    DefaultCard(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = dimensionResource(R.dimen.margin_16dp)),
        false,
        color = colorResource(id = R.color.white_or_black)
    ) {
        // The whole row is a tap target, so a tap on the label toggles work just as the switch
        // does. Both paths check editTime.
        Row(
            modifier = Modifier
                .rippleClickable {
                    // This check is needed because the row's click modifier has no enabled
                    // parameter and would otherwise toggle work in read-only mode.
                    if (editTime) {
                        enabled = !enabled
                    }
                }
                .padding(
                    vertical = dimensionResource(R.dimen.margin_8dp),
                    horizontal = dimensionResource(id = R.dimen.margin_16dp)
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.work),
                style = textNormal16()
            )
            // The handler ignores the value the Switch offers and flips the local flag, which
            // gives the same result for a two-state control.
            Switch(
                checked = enabled,
                onCheckedChange = {
                    if (editTime) {
                        enabled = !enabled
                    }
                },
                enabled = editTime,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = colorResource(id = R.color.green_a),
                    checkedTrackColor = colorResource(id = R.color.white_or_black),
                    checkedBorderColor = colorResource(id = R.color.green_a),
                    uncheckedThumbColor = colorResource(id = R.color.white_or_dark_blue_2),
                    uncheckedTrackColor = colorResource(id = R.color.gray_04),
                    uncheckedBorderColor = colorResource(id = R.color.white_or_dark_blue_2),
                )
            )
        }
        // The break row is composed whether or not work is on. When work is off, its fields and
        // switch are disabled through the enabled checks.
        Row(
            modifier = Modifier
                .padding(dimensionResource(R.dimen.margin_16dp))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.break_s),
                style = textNormal16(),
                modifier = Modifier.weight(1f)
            )
            // A tap needs all three flags set. For example, with editTime and work on but the
            // break flag off, the box ignores taps until the break switch is turned on.
            Box(
                Modifier
                    .clickable(
                        interactionSource = null,
                        enabled = breakTime && enabled && editTime,
                        indication = ripple(
                            bounded = true,
                            color = colorResource(R.color.gray_01),
                            radius = 96.dp
                        )
                    ) {
                        // Only the current break start and its key are passed. The end box
                        // passes the break end the same way.
                        onChangeTime?.invoke(state.startBreak, "start_break")
                    }
                    .padding(5.dp)
            ) {
                // orEmpty turns a missing break start into blank text, so the row keeps its layout
                // without any text in the box.
                Text(
                    text = state.startBreakText().orEmpty(), maxLines = 1,
                    style = textNormal16().copy(
                        color = if (breakTime && editTime && enabled) {
                            colorResource(R.color.main_light_blue)
                        } else {
                            colorResource(R.color.black_or_white_2)
                        }
                    )
                )
            }
            // The dash uses the same three-flag condition as the fields, so all three items
            // highlight together.
            Text(
                text = "-", style = textNormal16().copy(
                    color = if (breakTime && editTime && enabled) {
                        colorResource(R.color.main_light_blue)
                    } else {
                        colorResource(R.color.black_or_white_2)
                    }
                )
            )
            // The break end box mirrors the start box: same enable rule, same ripple and its own
            // key.
            Box(
                Modifier
                    .clickable(
                        interactionSource = null,
                        enabled = breakTime && enabled && editTime,
                        indication = ripple(
                            bounded = true,
                            color = colorResource(R.color.gray_01),
                            radius = 96.dp
                        )
                    ) {
                        // Only the key tells the two break taps apart for the caller, because both
                        // pass a TimeValue of the same type.
                        onChangeTime?.invoke(state.endBreak, "end_break")
                    }
                    .padding(5.dp)
            ) {
                Text(
                    text = state.endBreakText().orEmpty(), maxLines = 1,
                    style = textNormal16().copy(
                        color = if (breakTime && editTime && enabled) {
                            colorResource(R.color.main_light_blue)
                        } else {
                            colorResource(R.color.black_or_white_2)
                        }
                    )
                )
            }
            // The break switch is disabled while work is off, so breakTime cannot change on a
            // non-working day. It keeps whatever value it had.
            Switch(
                checked = breakTime,
                onCheckedChange = {
                    if (editTime) {
                        breakTime = !breakTime
                    }
                },
                enabled = editTime && enabled,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = colorResource(id = R.color.green_a),
                    checkedTrackColor = colorResource(id = R.color.white_or_black),
                    checkedBorderColor = colorResource(id = R.color.green_a),
                    uncheckedThumbColor = colorResource(id = R.color.white_or_dark_blue_2),
                    uncheckedTrackColor = colorResource(id = R.color.gray_04),
                    uncheckedBorderColor = colorResource(id = R.color.white_or_dark_blue_2),
                )
            )
        }
        // The working-hours row exists only while work is on. Turning work off removes it entirely
        // rather than greying it out.
        if (enabled) {
            Row(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.margin_16dp))
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.all_day_s),
                    style = textNormal16(),
                    modifier = Modifier.weight(1f)
                )
                // The enable rule here is the reverse of the break rule: times are tappable only
                // while all-day is off. For example, allDay true with editTime true leaves both
                // boxes inert.
                Box(
                    Modifier
                        .clickable(
                            interactionSource = null,
                            enabled = !allDay && editTime,
                            indication = ripple(
                                bounded = true,
                                color = colorResource(R.color.gray_01),
                                radius = 96.dp
                            )
                        ) {
                            // The current day start is sent with its key. Nothing here writes back
                            // into state, so the new time has to come in through a new
                            // DayScheduleState.
                            onChangeTime?.invoke(state.start, "start_time")
                        }
                        .padding(5.dp)
                ) {
                    // The colour test allDay || !editTime is the exact negation of the click rule,
                    // so blue text always marks a tappable time.
                    Text(
                        text = state.startText().orEmpty(),
                        maxLines = 1,
                        style = textNormal16().copy(
                            color = if (allDay || !editTime) {
                                colorResource(R.color.black_or_white_2)
                            } else {
                                colorResource(R.color.main_light_blue)
                            }
                        )
                    )
                }
                // The dash follows the same colour rule as the two time fields beside it.
                Text(
                    text = "-", style = textNormal16().copy(
                        color = if (allDay || !editTime) {
                            colorResource(R.color.black_or_white_2)
                        } else {
                            colorResource(R.color.main_light_blue)
                        }
                    )
                )
                // The end time box mirrors the start box and differs only in the TimeValue and the
                // key it sends.
                Box(
                    Modifier
                        .clickable(
                            interactionSource = null,
                            enabled = !allDay && editTime,
                            indication = ripple(
                                bounded = true,
                                color = colorResource(R.color.gray_01),
                                radius = 96.dp
                            )
                        ) {
                            // The end time goes out with its own key and follows the same pattern
                            // as the other three time taps.
                            onChangeTime?.invoke(state.end, "end_time")
                        }
                        .padding(5.dp)
                ) {
                    Text(
                        text = state.endText().orEmpty(),
                        maxLines = 1,
                        style = textNormal16().copy(
                            color = if (allDay || !editTime) {
                                colorResource(R.color.black_or_white_2)
                            } else {
                                colorResource(R.color.main_light_blue)
                            }
                        )
                    )
                }
                // Unlike the other switches, this handler does not check editTime. It relies on
                // the Switch being disabled when editTime is false.
                Switch(
                    checked = allDay,
                    onCheckedChange = { allDay = !allDay },
                    enabled = editTime,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(id = R.color.green_a),
                        checkedTrackColor = colorResource(id = R.color.white_or_black),
                        checkedBorderColor = colorResource(id = R.color.green_a),
                        uncheckedThumbColor = colorResource(id = R.color.white_or_dark_blue_2),
                        uncheckedTrackColor = colorResource(id = R.color.gray_04),
                        uncheckedBorderColor = colorResource(id = R.color.white_or_dark_blue_2),
                    )
                )
            }
        }
    }
}
