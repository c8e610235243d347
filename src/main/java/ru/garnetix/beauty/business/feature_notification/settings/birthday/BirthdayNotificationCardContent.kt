/*
 * Draws the body of the birthday-greeting settings card as three rows split by separators: the
 * send date, the send time and the congratulation template. Each row hands its action back to the
 * owning fragment. The date row opens a dropdown of reminder options, and picking one passes its
 * value to saveDaysRemind. The time row calls openTimePickerDialog. The template row opens the
 * template through GoogleTabsUtils. Content is an extension on ColumnScope, so it must be called
 * inside a Column, which stacks the rows vertically.
 */
package ru.garnetix.beauty.business.feature_notification.settings.birthday

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_notification.settings.birthday.mvi.BirthdayScreenState

/**
 * The shown title and the highlighted item come from the state passed in at construction. The
 * menu's expanded flag is a MutableState shared with the caller, so reading or writing it from the
 * lambdas recomposes whatever reads it.
 */
internal class BirthdayNotificationCardContent(
    private val fragment: BirthdayNotificationFragment,
    private val state: BirthdayScreenState,
    private val showDropDownMenu: MutableState<Boolean>,
) {
    @Composable
    fun ColumnScope.Content() {
        Row(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_12dp),
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.send_date),
                fontFamily = googleSansFamily,
                style = textNormal16()
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_4dp)),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.rippleClickable {
                    // The same tap both opens and closes the menu: false becomes true on the first
                    // tap and true becomes false on the second.
                    showDropDownMenu.value = !showDropDownMenu.value
                },
            ) {
                // Title of the reminder whose value matches the configured days-before setting
                val currentAlertTitle =
                    fun(): String {
                        // Takes the first default remind whose value equals the configured
                        // dayBefore and uses its title. If recordParams, the remind list, the
                        // matching entry or dayBefore is null, the result is an empty string. For
                        // example, with reminds valued 1, 3 and 7 and dayBefore 3, the row shows
                        // the title of the 3 entry. With dayBefore 5 nothing matches, so the label
                        // is blank.
                        return state.recordParams?.birthdayGreetings?.defaultReminds?.let {
                            it.find {
                                val dayBefore = state.smsSettings?.birthdayGreetings?.dayBefore
                                (dayBefore != null && dayBefore == it.value)
                            }?.title
                        }.orEmpty()
                    }
                Text(
                    text = currentAlertTitle(),
                    fontFamily = googleSansFamily,
                    style = textNormal16().copy(color = colorResource(id = R.color.blue))
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_up_and_down_10dp_x_12dp),
                    contentDescription = "",
                    tint = colorResource(id = R.color.blue)
                )
                // The menu is the screen width minus 32dp wide, so a 360dp screen gives a 328dp
                // menu. It is shifted 16dp left and 12dp down from its anchor. Tapping outside the
                // menu runs onDismissRequest, which sets the flag back to false.
                DropdownMenu(
                    expanded = showDropDownMenu.value,
                    onDismissRequest = { showDropDownMenu.value = false },
                    modifier = Modifier.width(LocalConfiguration.current.screenWidthDp.dp - dimensionResource(
                        id = R.dimen.size_32dp)),
                    offset = DpOffset(
                        x = -dimensionResource(id = R.dimen.margin_16dp),
                        y = dimensionResource(id = R.dimen.margin_12dp)
                    ),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp)),
                    containerColor = colorResource(id = R.color.gray_07_or_gray_06),
                ) {
                    // When the remind list is null, the menu opens with no items.
                    val birthdayReminds = state.recordParams?.birthdayGreetings?.defaultReminds
                    if (birthdayReminds != null) {
                        // Each item resets the flag before saving, so the menu closes whether or
                        // not the save changes state. The item whose value equals dayBefore is
                        // drawn in blue, matching the label shown in the row.
                        birthdayReminds.forEach { remind ->
                            DropdownMenuItem(
                                onClick = {
                                    showDropDownMenu.value = false
                                    fragment.saveDaysRemind(remind.value)
                                },
                                text = {
                                    Text(
                                        text = remind.title.orEmpty(),
                                        style = if (remind.value == state.smsSettings?.birthdayGreetings?.dayBefore) textNormal16().copy(color = colorResource(id = R.color.blue)) else textNormal16(),
                                    )
                                },
                            )
                        }
                    }
                }
            }
        }
        // Separators sit only between rows, not above the first or below the last.
        Separator()
        // Tapping anywhere in this row, including the label, opens the time picker.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_12dp),
                )
                .fillMaxWidth()
                .rippleClickable { fragment.openTimePickerDialog() },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.send_time),
                fontFamily = googleSansFamily,
                style = textNormal16()
            )
            // A null alert time from the view model falls back to 0 before DateUtil.createUnixTime
            // formats it. The time is read through the fragment's viewModel rather than from the
            // state held by this class.
            Text(
                text = DateUtil.createUnixTime(fragment.viewModel.getAlertTime() ?: 0, 0),
                fontFamily = googleSansFamily,
                style = textNormal16().copy(color = colorResource(id = R.color.blue))
            )
        }
        Separator()
        Row(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_12dp)
                )
                .fillMaxWidth()
                .rippleClickable {
                    // When the fragment has no context, for example once detached, or the state
                    // has no template, the tap does nothing and nothing is reported.
                    fragment.context?.let { baseActivity ->
                        state.smsListType?.template?.let { GoogleTabsUtils.openGoogleTabs(baseActivity, it) }
                    }
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.template_congratulation),
                fontFamily = googleSansFamily,
                style = textNormal16()
            )
            // The arrow icon has an empty content description, so screen readers announce only the
            // row's text.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
                contentDescription = "",
                tint = colorResource(id = R.color.gray_2),
            )
        }
    }
}
