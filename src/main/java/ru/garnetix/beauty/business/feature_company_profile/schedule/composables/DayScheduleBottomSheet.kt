/*
 * Renders a stateless bottom sheet for editing one day's working hours: a title, a card with begin
 * and end time chips, a holiday row and an apply button. All values come from the caller, and
 * every tap is reported back through a callback. Each time chip passes the value it currently
 * shows, and apply passes both times together. The sheet holds no state of its own beyond
 * remembered interaction sources, so the shown times change only when the caller recomposes it
 * with new `TimeValue`s.
 */
package ru.garnetix.beauty.business.feature_company_profile.schedule.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.akexorcist.snaptimepicker.TimeValue

import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_company_profile.R

/**
 * `isActive` only switches the apply button between blue-on-white and gray styling. The button's
 * click handler is attached in both cases, so `onApplyClick` fires whatever the flag is.
 */
@Composable
fun DayScheduleBottomSheet(
    onBeginTimeClick: (TimeValue) -> Unit,
    onEndTimeClick: (TimeValue) -> Unit,
    startTime: TimeValue,
    endTime: TimeValue,
    isActive: Boolean,
    onApplyClick: (TimeValue, TimeValue) -> Unit,
    onMakeHolidayClick: () -> Unit,
) {
    // Navigation bar insets pad the whole sheet, keeping the apply button and bottom spacer above
    // the system navigation bar.
    Column(
        modifier = Modifier.navigationBarsPadding()
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.select_time),
            style = textMedium16().copy(
                color = colorResource(id = R.color.color_text),
                fontWeight = FontWeight.Bold
            ),
            textAlign = TextAlign.Center
        )

        // Separates the centered bold title from the gray body below it.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_12dp)))

        // Gray panel that spans the full width and holds both cards and the apply button, inset by
        // 16dp on every side.
        Column(modifier = Modifier
            .background(color = colorResource(id = R.color.gray_7))
            .fillMaxWidth()
            .padding(all = dimensionResource(id = R.dimen.margin_16dp))
        ) {
            // The clip comes before the background so the white (or gray in the other theme) fill
            // is drawn inside the 12dp rounded shape. Swapping the two would paint square corners.
            Column(modifier = Modifier
                .clip(
                    shape = RoundedCornerShape(
                        dimensionResource(id = R.dimen.card_corner_radius_12dp)
                    )
                )
                .background(color = colorResource(id = R.color.white_or_gray_06))
            ) {
                // The begin row has a label that takes the remaining width through `weight(1f)`,
                // which pushes the time chip to the end of the row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_8dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.begin_of_work),
                        style = textNormal14()
                    )

                    // Modifier order matters here. Clip, then background, then clickable, then
                    // padding makes the rounded chip, including its inner padding, the touch
                    // target, and keeps the ripple inside the corners.
                    Box(
                        modifier = Modifier
                            .clip(
                                shape = RoundedCornerShape(
                                    dimensionResource(id = R.dimen.card_corner_radius_12dp)
                                )
                            )
                            .background(color = colorResource(id = R.color.gray_6))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(
                                    color = colorResource(id = R.color.gray_2)
                                ),
                                onClick = { onBeginTimeClick(startTime) }
                            )
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.margin_8dp),
                                vertical = dimensionResource(id = R.dimen.margin_4dp)
                            )
                    ) {
                        // The label is built from only the hour and minute of `startTime` by
                        // `DateUtil.createUnixTime`. The preview, for example, passes hour 9 and
                        // minute 0.
                        Text(
                            text = DateUtil.createUnixTime(startTime.hour, startTime.minute),
                            style = textNormal14()
                        )
                    }
                }

                // A divider drawn between the begin and end rows inside the same rounded card.
                Separator()

                // Mirrors the begin row, but reads `endTime` and reports taps through
                // `onEndTimeClick`.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_8dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.end_of_work),
                        style = textNormal14()
                    )

                    // Same modifier chain as the begin chip. The lambda captures the `endTime` of
                    // the current composition, so a tap always hands over the value currently
                    // displayed.
                    Box(
                        modifier = Modifier
                            .clip(
                                shape = RoundedCornerShape(
                                    dimensionResource(id = R.dimen.card_corner_radius_12dp)
                                )
                            )
                            .background(color = colorResource(id = R.color.gray_6))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(
                                    color = colorResource(id = R.color.gray_2)
                                ),
                                onClick = { onEndTimeClick(endTime) }
                            )
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.margin_8dp),
                                vertical = dimensionResource(id = R.dimen.margin_4dp)
                            )
                    ) {
                        // Displays the end time from its hour and minute, the same way the begin
                        // chip does.
                        Text(
                            text = DateUtil.createUnixTime(endTime.hour, endTime.minute),
                            style = textNormal14()
                        )
                    }
                }
            }

            // Gap between the time card and the holiday row.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))

            // The whole row is the click target and calls `onMakeHolidayClick` directly with no
            // arguments. Clipping before the background and clickable keeps both the fill and the
            // ripple rounded.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        shape = RoundedCornerShape(
                            dimensionResource(id = R.dimen.card_corner_radius_12dp)
                        )
                    )
                    .background(color = colorResource(id = R.color.white_or_gray_06))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(
                            color = colorResource(id = R.color.gray_2)
                        ),
                        onClick = onMakeHolidayClick
                    )
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_12dp)
                    ),
                verticalAlignment = Alignment.Top
            ) {
                // Orange text marks the holiday action apart from the default-colored time labels.
                Text(
                    text = stringResource(id = R.string.make_holiday),
                    style = textNormal14().copy(
                        color = colorResource(id = R.color.orange)
                    )
                )
            }

            // Gap between the holiday row and the apply button.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))

            // The apply button's background and text color both depend on `isActive`. Padding is
            // applied after clickable, so the 8dp vertical inset is part of the touch area.
            Box(modifier = Modifier
                .clip(
                    shape = RoundedCornerShape(
                        dimensionResource(id = R.dimen.card_corner_radius_12dp)
                    )
                )
                .background(
                    color = if (isActive) {
                        // Active state uses a blue fill.
                        colorResource(id = R.color.blue)
                    } else {
                        // Inactive state uses a gray fill. Tapping still calls `onApplyClick`.
                        colorResource(id = R.color.gray_5)
                    }
                )
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(
                        color = colorResource(id = R.color.gray_2)
                    ),
                    onClick = { onApplyClick(startTime, endTime) }
                )
                .padding(
                    vertical = dimensionResource(id = R.dimen.margin_8dp)
                )
            ) {
                // The label fills the button width so center alignment places it in the middle of
                // the button.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.service_apply),
                    style = textMedium16().copy(
                        color = if (isActive) {
                            // White text on the blue active background.
                            colorResource(id = R.color.white)
                        } else {
                            // Gray text on the gray inactive background.
                            colorResource(id = R.color.gray_2)
                        }
                    ),
                    textAlign = TextAlign.Center
                )
            }

            // Bottom spacing inside the gray panel, below the apply button.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
        }
    }
}

/**
 * Preview with no-op callbacks that shows the sheet in its inactive apply state.
 */
@Preview
@Composable
fun DayScheduleBottomSheetPreview() {
    // Sample begin time of hour 9, minute 0.
    val startTime = TimeValue(9, 0)
    // Sample end time of hour 21, minute 0, so the preview shows an end later than the begin.
    val endTime = TimeValue(21, 0)

    DayScheduleBottomSheet(
        onBeginTimeClick = {},
        onEndTimeClick = {},
        startTime = startTime,
        endTime = endTime,
        isActive = false,
        onApplyClick = { _, _ -> },
        onMakeHolidayClick = {}
    )
}
