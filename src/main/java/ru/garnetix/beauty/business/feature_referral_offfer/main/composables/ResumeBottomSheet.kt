/*
 * Shows a modal bottom sheet that confirms a resume and optionally sets an end date, then reports
 * that date back to the caller. The sheet's switch, the chosen end date and the picker's
 * visibility are local Compose state seeded from the parameters. A tap on the launch button sends
 * the end date, or null when the switch is off, through onResume and then closes the sheet via
 * onDismiss. The date picker is drawn after the sheet in the same composable and is shown only
 * while a flag set by the date chip is true. Its initial date and its minimum date are pushed
 * forward to no earlier than one day from now.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.main.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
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
import ru.garnetix.beauty.business.common.compose.DatePicker
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.addDaysToDate
import ru.garnetix.beauty.business.common.utils.createDate
import ru.garnetix.beauty.business.common.utils.toMillis
import ru.garnetix.beauty.business.common.utils.toUiDate
import ru.garnetix.beauty.business.feature_referral_offfer.R

/**
 * The value in start is used only to compute the picker's lowest selectable date. The value in end
 * seeds the switch and the stored date. The cancel button and the sheet's own dismiss request both
 * call only onDismiss, so the caller hears nothing through onResume in those cases.
 */
@Composable
fun ResumeBottomSheet(
    start: String,
    end: String?,
    onResume: (String?) -> Unit,
    onDismiss: () -> Unit
) {
    // This flag is set by tapping the date chip and cleared only by the picker's dismiss request.
    var showEndPeriodPicker by remember { mutableStateOf(false) }
    // The switch starts on only when an initial end date was given. Because remember has no keys,
    // a later change to end does not reset this while the composable stays in composition.
    var endDateEnabled by remember { mutableStateOf(end != null) }
    // The chosen date is kept even while the switch is off, so turning the switch back on restores
    // the last pick. The launch handler ignores it while the switch is off.
    var endDate: String? by remember {
        mutableStateOf(end)
    }

    // Both positional flags come from the same check, so both are true in the light theme and
    // false in the dark theme.
    val properties = ModalBottomSheetProperties(
        !GlobalScope.isDarkAppThemeOn(),
        !GlobalScope.isDarkAppThemeOn(),
    )

    // The sheet opens directly to full height instead of stopping at a half-expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = colorResource(id = R.color.gray_7),
        dragHandle = { BottomSheetDefaults.DragHandle() },
        properties = properties
    ) {
        Column(
            modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp)),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.margin_12dp)
            ),
        ) {
            Text(
                text = stringResource(id = R.string.resume),
                style = textMedium16(),
            )
            Text(
                text = stringResource(id = R.string.resume_title),
                style = textNormal16(),
            )
            // This rounded card groups the limit switch and, when the switch is on, the end-date
            // row below it.
            Column(
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.margin_4dp))
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                    .background(colorResource(id = R.color.white_or_gray_07))
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top
            ) {
                Row(
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_4dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.validity_period_limited),
                        modifier = Modifier.weight(1f),
                        style = textNormal16(),
                    )

                    Switch(
                        checked = endDateEnabled,
                        onCheckedChange = {
                            endDateEnabled = it
                        },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = colorResource(id = R.color.blue),
                            checkedTrackColor = colorResource(id = R.color.gray_7),
                            checkedBorderColor = colorResource(id = R.color.gray_5),
                            uncheckedThumbColor = colorResource(id = R.color.blue),
                            uncheckedTrackColor = colorResource(id = R.color.gray_7),
                            uncheckedBorderColor = colorResource(id = R.color.gray_5),
                        )
                    )
                }

                // The end-date row exists only while the switch is on, so no end date can be
                // picked while it is off.
                if (endDateEnabled) {
                    Row(
                        modifier = Modifier
                            .animateContentSize()
                            .height(48.dp)
                            .rippleClickable {

                            }
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                                vertical = dimensionResource(id = R.dimen.margin_8dp)
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(R.string.action_end),
                            modifier = Modifier.weight(1f),
                            style = textNormal16()
                                .copy(color = colorResource(R.color.color_text)),
                        )
                        // The placeholder string appears only when no date is stored. If toUiDate
                        // returns null for a stored date, orEmpty turns that into an empty string,
                        // so the chip shows blank text rather than the placeholder.
                        Text(
                            text = endDate?.let {
                                it.toUiDate().orEmpty()
                            } ?: stringResource(id = R.string.non_checked),
                            modifier = Modifier
                                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.margin_16dp)))
                                .rippleClickable {
                                    // Tapping the chip only sets the flag; the picker composable
                                    // further down reacts to it on the next recomposition.
                                    showEndPeriodPicker = true
                                }
                                .background(color = colorResource(R.color.gray_5))
                                .padding(horizontal = 8.dp, vertical = 4.dp)
                                .wrapContentHeight(),
                            style = textNormal14(),
                        )
                    }
                }
            }

            // For example, if the switch is on but no date was picked, resultPeriodEnd is still
            // null. onResume always runs before onDismiss, so the result is delivered before the
            // sheet is asked to close.
            GradientButton(
                text = stringResource(R.string.launch),
                onClick = {
                    val resultPeriodEnd = if (endDateEnabled) endDate else null
                    onResume.invoke(resultPeriodEnd)
                    onDismiss.invoke()
                },
                startColor = colorResource(R.color.blue),
                endColor = colorResource(R.color.blue),
                contentColor = colorResource(R.color.white),
                textStyle = textNormal16().copy(color = colorResource(id = R.color.white))
            )

            // Cancel discards the local switch and date state without reporting it.
            GradientButton(
                text = stringResource(R.string.action_cancel),
                onClick = {
                    onDismiss.invoke()
                },
                startColor = colorResource(R.color.gray_5),
                endColor = colorResource(R.color.gray_5),
                contentColor = colorResource(id = R.color.color_text),
            )
        }
    }

    // The picker is composed outside the sheet's content lambda. It shows on top for as long as
    // showEndPeriodPicker stays true.
    if (showEndPeriodPicker) {
        DatePicker(
            // The picker never opens on a date earlier than tomorrow
            pickedDate = (if (endDate == null) {
                (System.currentTimeMillis().addDaysToDate(1)).createDate(
                )
            } else {
                // The stored date is converted to millis and compared with now plus one day. For
                // example, a stored date of yesterday fails the check, so the picker opens on
                // tomorrow instead. The trailing elvis covers createDate returning null in any
                // branch.
                if (endDate!!.toMillis() < System.currentTimeMillis().addDaysToDate(
                        1
                    )
                ) {
                    (System.currentTimeMillis().addDaysToDate(1)).createDate(
                    )
                } else {
                    // A stored date that is at least one day ahead is passed through unchanged as
                    // the initial selection.
                    endDate
                }
            }) ?: System.currentTimeMillis().addDaysToDate(1).createDate(),
            onDateSelected = { date ->
                endDate = date.createDate()
            },
            onDismissRequest = {
                showEndPeriodPicker = false
            },
            minDate = if (start.toMillis() < System.currentTimeMillis().addDaysToDate(
                    1
                )
            ) {
                // The lowest selectable date is the later of start and now plus one day. For
                // example, if start was last week, the minimum is tomorrow. If start is ten days
                // ahead, start.toMillis() is used.
                System.currentTimeMillis().addDaysToDate(
                    1
                )
            } else {
                start.toMillis()
            }
        )
    }
}
