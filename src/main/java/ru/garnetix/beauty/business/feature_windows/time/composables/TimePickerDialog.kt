/*
 * Shows a modal dialog where the user picks a time of day from a grid of chips between a start and
 * end time, spaced by a fixed minute step. The dialog builds the slot list with generateTimeSlots
 * and starts the selection at the slot findClosestTimeSlot picks for the initial time. The current
 * choice lives in remembered Compose state, and each TimeChip click replaces it. Confirming passes
 * the chosen slot to onTimeSelected and then calls onDismiss, while cancelling only calls
 * onDismiss. While visible is false nothing is composed, so the remembered state is dropped and
 * rebuilt each time the dialog reopens.
 */
package ru.garnetix.beauty.business.feature_windows.time.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import kotlin.math.abs
import ru.garnetix.beauty.business.common.compose.textMedium20
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.Dates
import ru.garnetix.beauty.business.feature_windows.R

/**
 * The dialog never sets visible itself; it only reports closing through onDismiss, so the caller
 * must switch visible to false there.
 */
@Composable
fun TimePickerDialogWithMinutes(
    visible: Boolean,
    onDismiss: () -> Unit,                    // Called when dialog closes
    onTimeSelected: (TimeSlot) -> Unit,       // Called when user confirms selection
    initialTime: TimeSlot = TimeSlot(hour = 13, minute = 0), // Default starting time
    startTime: TimeSlot = TimeSlot(hour = 0, minute = 0),   // Minimum selectable time
    endTime: TimeSlot = TimeSlot(hour = 23, minute = 55),   // Maximum selectable time
    step: Int = 5
) {
    if (visible) {
        // Clamping keeps the step in 1..59, so generateTimeSlots never divides or takes a
        // remainder by zero; for example 0 becomes 1 and 90 becomes 59.
        val stepMinutes = step.coerceIn(1, 59)

        // Generate list of all possible time slots between start and end
        val timeSlots = remember(startTime, endTime, stepMinutes) {
            generateTimeSlots(startTime, endTime, stepMinutes)
        }

        // Find closest available time to initial time
        val closestTime = remember(timeSlots, initialTime) {
            // An initial time that is outside the range or off the step snaps to the nearest slot,
            // so 13:02 with step 5 becomes 13:00. An empty list falls back to 0:00, which matches
            // no chip, so no chip is highlighted.
            findClosestTimeSlot(initialTime, timeSlots) ?: (timeSlots.firstOrNull() ?: TimeSlot(0, 0))
        }

        // State for currently selected time - initialized with closest allowed time
        var selectedTime by remember { mutableStateOf(closestTime) }

        // The remember holding selectedTime has no keys, so if initialTime or the range changes
        // while the dialog stays visible, closestTime is recomputed but the current selection is
        // kept.
        Dialog(onDismissRequest = onDismiss) {
            Surface(
                shape = MaterialTheme.shapes.medium,
                color = colorResource(id = R.color.white_or_gray_06)
            ) {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Dialog title
                    Text(
                        text = stringResource(id = R.string.select_time),
                        modifier = Modifier.padding(bottom = 16.dp),
                        style = textMedium20()
                    )

                    // Time selection grid - displays all available time chips
                    FlowRow(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .wrapContentWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Each slot becomes one chip, and the chip equal to selectedTime by
                        // TimeSlot's equality is drawn as selected. Tapping a chip only changes
                        // local state until OK is pressed.
                        timeSlots.forEach { slot ->
                            val displayTime = Dates.toInternationalTime(slot.toString(), true)
                            TimeChip(
                                time = displayTime,
                                selected = slot == selectedTime,
                                onClick = { selectedTime = slot }
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    // Action buttons row
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top // Align buttons to top
                    ) {
                        // Cancel button
                        TextButton(onClick = onDismiss) {
                            Text(
                                text = stringResource(R.string.cancel),
                                style = textNormal16(),
                            )
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        // OK is disabled when there are no slots, and its click checks again so
                        // the 0:00 fallback is never reported. onDismiss always runs after the
                        // optional onTimeSelected call.
                        Button(
                            onClick = {
                                if (timeSlots.isNotEmpty()) {
                                    onTimeSelected(selectedTime)
                                }
                                onDismiss()
                            },
                            enabled = timeSlots.isNotEmpty(),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colorResource(id = R.color.blue)
                            )
                        ) {
                            Text(
                                text = stringResource(R.string.ok),
                                style = textNormal16(),
                            )
                        }
                    }
                }
            }
        }
    }
}

// Generate all possible time slots between start and end times
fun generateTimeSlots(
    start: TimeSlot,
    end: TimeSlot,
    step: Int
): List<TimeSlot> {
    // Slots come out in ascending order within a single day. A start later than end, or a start
    // rounded up past end, gives an empty list. Step must be at least 1.
    val slots = mutableListOf<TimeSlot>()
    var currentHour = start.hour
    var currentMinute = start.minute

    // Adjust start minute to be aligned with step
    if (start.minute % step != 0) {
        // Rounds the start minute up to the next multiple of step within its hour. For example,
        // 9:07 with step 5 gives 9:10, and 9:58 gives 60, which the carry below turns into 10:00.
        currentMinute = ((start.minute / step) + 1) * step
        if (currentMinute >= 60) {
            currentHour += currentMinute / 60
            currentMinute %= 60
        }
    }

    val startTimeInMinutes = start.hour * 60 + start.minute
    val endTimeInMinutes = end.hour * 60 + end.minute
    // From here on, slots advance by step in minutes of the day instead of staying on multiples
    // within each hour, so with step 7, 9:56 is followed by 10:03.
    var currentTimeInMinutes = currentHour * 60 + currentMinute

    // Generate slots until we pass the end time
    while (currentTimeInMinutes <= endTimeInMinutes && currentHour < 24) {
        // Don't exceed end hour, and don't exceed end minute when at end hour
        if (currentHour > end.hour || (currentHour == end.hour && currentMinute > end.minute)) {
            // This check and the loop condition both stop at end, and end itself is included when
            // it falls on the sequence: 0:00 to 23:55 at step 5 gives 288 slots.
            break
        }

        slots.add(TimeSlot(currentHour, currentMinute))
        currentTimeInMinutes += step
        currentHour = currentTimeInMinutes / 60
        currentMinute = currentTimeInMinutes % 60

        // No slot at or past 24:00 is ever produced, whatever end's hour is.
        if (currentHour >= 24) break
    }

    return slots
}

// Find time slot closest to target time
fun findClosestTimeSlot(
    targetTime: TimeSlot,
    availableSlots: List<TimeSlot>
): TimeSlot? {
    if (availableSlots.isEmpty()) return null
    // An exact match returns targetTime itself without comparing distances.
    if (availableSlots.contains(targetTime)) return targetTime

    val targetMinutes = targetTime.hour * 60 + targetTime.minute

    // Distance is the absolute gap in minutes of the day, with no wrap past midnight. For target
    // 13:02, 13:00 (gap 2) beats 13:05 (gap 3). On ties minBy keeps the first slot, so with
    // ascending input, 13:02 between 13:00 and 13:04 yields 13:00.
    return availableSlots.minBy { slot ->
        val slotMinutes = slot.hour * 60 + slot.minute
        abs(slotMinutes - targetMinutes)
    }
}

// Individual time chip component
@Composable
fun TimeChip(
    time: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // A selected chip gets a blue fill at 30% alpha, a white label and a 1dp blue border.
    // Unselected chips keep the 1dp border but in a transparent color.
    SuggestionChip(
        onClick = onClick,
        label = {
            Text(
                text = time,
                style = textNormal14(),
            )
        },
        colors = SuggestionChipDefaults.suggestionChipColors(
            containerColor = if (selected) {
                colorResource(id = R.color.blue).copy(alpha = 0.3f)
            } else {
                colorResource(id = R.color.gray_07_or_black)
            },
            labelColor = if (selected) {
                colorResource(id = R.color.white)
            } else {
                colorResource(id = R.color.color_text)
            }
        ),
        border = BorderStroke(
            1.dp,
            color = if (selected) {
                colorResource(id = R.color.blue)
            } else {
                Color.Transparent
            }
        )
    )
}
