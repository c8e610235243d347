/*
 * Renders a salary-scheme common-settings screen from a CommonSettingsState: a card with a label
 * and a switch, and, while the switch is on, a description plus a card of setting rows with two
 * optional popup menus anchored to it. The switch value and both popup flags are copied from state
 * into remembered holders, so the screen can change them without waiting for new state. Flipping
 * the switch updates the local copy and then reports it through onSwitchStateChanged, and
 * dismissing a popup clears only its local flag. Every tap on a row, popup option or the switch is
 * passed out through one of the callback parameters.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.CommonSettingsState
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.SalarySchemeSettingUi

/**
 * Stateless apart from the three remembered holders below; the caller owns the real data and must
 * supply a new state for rows, texts or the initial flag values to change.
 */
@Composable
internal fun CommonSettingsScreen(
    state: CommonSettingsState,
    onSwitchStateChanged: (Boolean) -> Unit,
    onSettingClick: (SalarySchemeSettingUi) -> Unit,
    workScheduleOnSelectForDayClick: () -> Unit,
    workScheduleOnSelectForHourClick: () -> Unit,
    visitLengthOnSelectForHourClick: () -> Unit,
    visitLengthOnSelectForMinuteClick: () -> Unit,
) {
    // Local holder for the switch so the toggle and the section below react at once on tap; the
    // value in state only seeds it.
    val switchState = rememberSaveableWithVolatileInitialValue(state.switchState)
    // Within this function the period popup flag is only ever set to false (on dismiss); whether
    // it opens depends on the value coming in through state.
    val showPeriodSelector = rememberSaveableWithVolatileInitialValue(state.showPeriodSelector)
    val showTimeSelector = rememberSaveableWithVolatileInitialValue(state.showTimeSelector)
    // Navigation-bar insets are applied as padding so the bottom rows are not drawn under the
    // system navigation bar.
    Column(
        modifier = Modifier.fillMaxSize()
            .background(colorResource(R.color.color_window))
            .padding(WindowInsets.navigationBars.asPaddingValues()),
    ) {
        // Padding comes before clip and background, so the 16dp margin stays outside the rounded,
        // card-coloured area; animateContentSize smooths height changes when the label text
        // changes length.
        Box(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                .clip(RoundedCornerShape(CornerSize(dimensionResource(R.dimen.card_corner_radius_12dp))))
                .background(colorResource(R.color.color_card))
                .fillMaxWidth()
                .animateContentSize(),
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_4dp),
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f lets the label take all width the switch does not need, so long text
                // wraps instead of pushing the switch off screen.
                Text(
                    modifier = Modifier.weight(1f),
                    text = state.switchInfoText,
                    style = textNormal16().copy(color = colorResource(R.color.color_text)),
                )
                // Checked and unchecked use identical colours, so only the thumb position shows
                // the current value.
                Switch(
                    checked = switchState.value,
                    onCheckedChange = {
                        switchState.value = it
                        onSwitchStateChanged(it)
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(R.color.blue),
                        checkedTrackColor = colorResource(R.color.gray_7),
                        checkedBorderColor = colorResource(R.color.gray_5),
                        uncheckedThumbColor = colorResource(R.color.blue),
                        uncheckedTrackColor = colorResource(R.color.gray_7),
                        uncheckedBorderColor = colorResource(R.color.gray_5),
                    ),
                )
            }
        }
        // Reads the local holder, not state.switchState, so the description and settings card
        // disappear as soon as the user turns the switch off.
        if (switchState.value) {
            Text(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.margin_32dp),
                    top = dimensionResource(R.dimen.margin_8dp),
                    end = dimensionResource(R.dimen.margin_16dp),
                ),
                text = state.description,
                style = textNormal14().copy(color = colorResource(R.color.gray_2)),
            )
            // Fixed gap between the description and the settings card.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            // Same padding-then-clip order as the switch card; with an empty settingsList and no
            // popup open this column has no children and takes no height.
            Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .background(colorResource(R.color.color_card)),
            ) {
                if (showPeriodSelector.value) {
                    // The popup is positioned relative to this Column, at its right edge and
                    // vertical centre; IntOffset is in pixels, so it is moved 8 px down regardless
                    // of screen density.
                    Popup(
                        onDismissRequest = { showPeriodSelector.value = false },
                        alignment = Alignment.CenterEnd,
                        offset = IntOffset(0, 8),
                        properties = PopupProperties(
                            usePlatformDefaultWidth = true,
                            clippingEnabled = false,
                        ),
                    ) {
                        // Keep the popup window itself transparent so only the card is visible
                        LocalView.current?.setBackgroundColor(App.getClr(R.color.transparent))
                        // Elevation 2dp gives the card a shadow over the content behind the
                        // transparent popup window.
                        Card(
                            shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
                            colors = CardDefaults.cardColors(
                                containerColor = colorResource(R.color.color_card),
                                contentColor = colorResource(R.color.color_card),
                            ),
                            elevation = CardDefaults.cardElevation(2.dp),
                        ) {
                            // Clickable is applied after width and before padding, so the whole
                            // 200dp row including its padding responds to taps.
                            Text(
                                modifier = Modifier
                                    .width(200.dp)
                                    .rippleClickable { workScheduleOnSelectForDayClick() }
                                    .padding(
                                        start = dimensionResource(R.dimen.margin_8dp),
                                        top = dimensionResource(R.dimen.margin_8dp),
                                        bottom = dimensionResource(R.dimen.margin_8dp),
                                    ),
                                text = stringResource(R.string.for_day),
                                style = textNormal14(),
                            )
                            // Unlike the first option this one also has end padding, otherwise the
                            // modifiers match.
                            Text(
                                modifier = Modifier
                                    .width(200.dp)
                                    .rippleClickable { workScheduleOnSelectForHourClick() }
                                    .padding(
                                        start = dimensionResource(R.dimen.margin_8dp),
                                        top = dimensionResource(R.dimen.margin_8dp),
                                        end = dimensionResource(R.dimen.margin_8dp),
                                        bottom = dimensionResource(R.dimen.margin_8dp),
                                    ),
                                text = stringResource(R.string.for_hour),
                                style = textNormal14(),
                            )
                        }
                    }
                }
                // Works like the period popup above, with the same placement and appearance; its
                // flag is likewise only cleared here, on dismiss.
                if (showTimeSelector.value) {
                    Popup(
                        onDismissRequest = { showTimeSelector.value = false },
                        alignment = Alignment.CenterEnd,
                        offset = IntOffset(0, 8),
                        properties = PopupProperties(
                            usePlatformDefaultWidth = true,
                            clippingEnabled = false,
                        ),
                    ) {
                        // Keep the popup window itself transparent so only the card is visible
                        LocalView.current?.setBackgroundColor(App.getClr(R.color.transparent))
                        Card(
                            shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
                            colors = CardDefaults.cardColors(
                                containerColor = colorResource(R.color.color_card),
                                contentColor = colorResource(R.color.color_card),
                            ),
                            elevation = CardDefaults.cardElevation(2.dp),
                        ) {
                            // In this menu the minute option is listed first and the hour option
                            // second, the reverse of the day-then-hour order above.
                            Text(
                                modifier = Modifier
                                    .width(200.dp)
                                    .rippleClickable { visitLengthOnSelectForMinuteClick() }
                                    .padding(
                                        start = dimensionResource(R.dimen.margin_8dp),
                                        top = dimensionResource(R.dimen.margin_8dp),
                                        bottom = dimensionResource(R.dimen.margin_8dp),
                                    ),
                                text = stringResource(R.string.for_minute),
                                style = textNormal14(),
                            )
                            // Shares the for_hour string with the period popup, but reports
                            // through visitLengthOnSelectForHourClick instead.
                            Text(
                                modifier = Modifier
                                    .width(200.dp)
                                    .rippleClickable { visitLengthOnSelectForHourClick() }
                                    .padding(
                                        start = dimensionResource(R.dimen.margin_8dp),
                                        top = dimensionResource(R.dimen.margin_8dp),
                                        end = dimensionResource(R.dimen.margin_8dp),
                                        bottom = dimensionResource(R.dimen.margin_8dp),
                                    ),
                                text = stringResource(R.string.for_hour),
                                style = textNormal14(),
                            )
                        }
                    }
                }
                // Iterates by index so the first row can be told apart; each row's tap passes that
                // row's own SalarySchemeSettingUi to onSettingClick.
                for (i in state.settingsList.indices) {
                    // A separator goes above every row except the first, so n rows get n - 1
                    // separators, for example 3 rows give 2.
                    if (i != 0) {
                        Separator()
                    }
                    // The ripple modifier is passed in from here, so CommonSettingListItem draws
                    // the row while this screen decides what a tap does.
                    CommonSettingListItem(
                        modifier = Modifier
                            .rippleClickable { onSettingClick(state.settingsList[i]) },
                        setting = state.settingsList[i],
                    )
                }
            }
        }
    }
}

/**
 * Design-time preview only; every callback is a no-op, so taps in the preview change nothing
 * beyond the local holders.
 */
@Preview
@Composable
internal fun CommonSettingsScreenPreview() {
    // settingsList is empty, so the settings card renders no rows even when the switch is on.
    CommonSettingsScreen(
        state = CommonSettingsState(
            switchInfoText = "massa",
            description = "mea",
            settingsList = emptyList(),
        ),
        onSwitchStateChanged = {},
        onSettingClick = {},
        workScheduleOnSelectForDayClick = {},
        workScheduleOnSelectForHourClick = {},
        visitLengthOnSelectForHourClick = {},
        visitLengthOnSelectForMinuteClick = {},
    )
}
