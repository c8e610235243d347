/*
 * Renders a settings screen with two toggles and fills the screen in a vertical scroll. The screen
 * receives an OnlyWorkTimeState and reports each toggle change through onIntent as an
 * OnlyWorkTimeIntent. The first switch, for work time, also controls whether the second card, for
 * online appointments, is shown. Each switch keeps a local holder that it updates before sending
 * its intent, and the visibility of the second section reads that local holder.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.only_worktime_setting.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.only_worktime_setting.mvi.OnlyWorkTimeIntent
import ru.garnetix.beauty.business.feature_salary_schemes.only_worktime_setting.mvi.OnlyWorkTimeState

/**
 * The function is stateless towards its caller: both switch values start from the state, and
 * changes go out only through onIntent, which the caller must handle to keep its own state in
 * step.
 */
@Composable
internal fun OnlyWorkTimeSettingScreen(
    state: OnlyWorkTimeState,
    onIntent: (OnlyWorkTimeIntent) -> Unit
) {
    val scrollState = rememberScrollState()

    // The switches read and write these holders rather than the state fields, so a tap changes the
    // UI right away, before any new state comes back through onIntent.
    val timeSwitchState = rememberSaveableWithVolatileInitialValue(state.timeSwitchState)
    val onlineEntrySwitchState =
        rememberSaveableWithVolatileInitialValue(state.onlineEntrySwitchState)

    // Modifier order matters here. Scrolling wraps everything, the window background comes before
    // the inset padding so it also paints under the navigation bar area, and the bar padding then
    // keeps the last item clear of it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(colorResource(R.color.color_window))
            .padding(WindowInsets.navigationBars.asPaddingValues())
    ) {
        // Padding comes before clip and background, so the rounded card is inset 16dp from each
        // screen edge instead of filling the full width.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp)
                )
                .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                .background(colorResource(R.color.color_card))
                .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_4dp)
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Giving the label weight 1f makes it take all remaining width, which pushes the
                // switch to the row's end.
                Text(
                    text = stringResource(R.string.only_in_work_time),
                    modifier = Modifier.weight(1f),
                    style = textNormal16().copy(
                        color = colorResource(R.color.color_text)
                    )
                )
                // Checked and unchecked colors are identical, so the on and off states differ only
                // by thumb position. The local holder is set first, so the section below reacts
                // even if the intent is ignored.
                Switch(
                    checked = timeSwitchState.value,
                    onCheckedChange = {
                        timeSwitchState.value = it
                        onIntent(OnlyWorkTimeIntent.OnWorkTimeSwitchChange(it))
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(R.color.blue),
                        checkedTrackColor = colorResource(R.color.gray_7),
                        uncheckedThumbColor = colorResource(R.color.blue),
                        uncheckedTrackColor = colorResource(R.color.gray_7),
                        uncheckedBorderColor = colorResource(R.color.gray_5),
                        checkedBorderColor = colorResource(R.color.gray_5)
                    )
                )
            }
        }
        // The spacer's 8dp plus the text's 8dp top padding give a 16dp gap under the card.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        // A start of 32dp lines the text up with the label above it: 16dp card margin plus 16dp
        // row padding. The end is 16dp from the screen edge.
        Text(
            text = stringResource(R.string.only_in_work_hours_description),
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_32dp),
                    top = dimensionResource(R.dimen.margin_8dp),
                    end = dimensionResource(R.dimen.margin_16dp)
                ),
            style = textNormal14().copy(color = colorResource(R.color.gray_2))

        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
        // Visibility follows the local holder, not state.timeSwitchState. Turning work time off
        // hides the online section but does not reset onlineEntrySwitchState or send an intent for
        // it.
        AnimatedVisibility(
            visible = timeSwitchState.value,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            enter = expandVertically(),
            exit = shrinkVertically(
                animationSpec = spring(stiffness = 150f)
            ),
        ) {
            // This wrapper applies the 16dp side margin once, for both the card and its
            // description inside the animated block.
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp)
                    )
                    .fillMaxWidth()
            ) {
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                        .background(colorResource(R.color.color_card))
                        .fillMaxWidth()
                ) {
                    Row(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(R.dimen.margin_16dp),
                            vertical = dimensionResource(R.dimen.margin_4dp)
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.only_by_online_appointment),
                            modifier = Modifier.weight(1f),
                            style = textNormal16().copy(
                                color = colorResource(R.color.color_text)
                            )
                        )
                        // This switch follows the same pattern as the work-time switch: update the
                        // local holder, then emit OnOnlineEntrySwitchChange with the new value.
                        Switch(
                            checked = onlineEntrySwitchState.value,
                            onCheckedChange = {
                                onlineEntrySwitchState.value = it
                                onIntent(OnlyWorkTimeIntent.OnOnlineEntrySwitchChange(it))
                            },
                            colors = SwitchDefaults.colors(
                                checkedThumbColor = colorResource(R.color.blue),
                                checkedTrackColor = colorResource(R.color.gray_7),
                                uncheckedThumbColor = colorResource(R.color.blue),
                                uncheckedTrackColor = colorResource(R.color.gray_7),
                                uncheckedBorderColor = colorResource(R.color.gray_5),
                                checkedBorderColor = colorResource(R.color.gray_5)
                            )
                        )
                    }
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
                // The parent already pads by 16dp, so a 16dp start here also places the text 32dp
                // from the screen edge, matching the first description. Its end sits 32dp in,
                // while the first description ends at 16dp.
                Text(
                    text = stringResource(R.string.only_by_online_appointment_description),
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.margin_16dp),
                            top = dimensionResource(R.dimen.margin_8dp),
                            end = dimensionResource(R.dimen.margin_16dp)
                        ),
                    style = textNormal14().copy(color = colorResource(R.color.gray_2))

                )
                // This trailing spacer is inside the animated block, so the bottom gap appears and
                // disappears with the section.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun OnlyWorkTimeSettingScreenPreview() {
    // Both flags are true, so the preview shows the expanded online-appointment section.
    val state = OnlyWorkTimeState(
        timeSwitchState = true,
        onlineEntrySwitchState = true
    )
    // The no-op onIntent means toggles in interactive preview only change the local holders.
    OnlyWorkTimeSettingScreen(state, {})
}
