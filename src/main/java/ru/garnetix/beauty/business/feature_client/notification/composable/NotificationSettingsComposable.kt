/*
 * Draws a scrollable screen of five notification settings groups for a client, each made of a
 * rounded card with switch rows and a gray description under it. Every switch shows an Int flag
 * from ClientState and counts as on only when that flag equals 1. Each toggle sends a matching
 * NotificationSettingsIntent through sendIntent carrying the new Boolean. Apart from scroll
 * position, the screen keeps no state of its own, so a switch only appears to move once the caller
 * supplies a ClientState with the updated flag.
 */
package ru.garnetix.beauty.business.feature_client.notification.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.compose.SwitchView
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_client.R
import ru.garnetix.beauty.business.feature_client.notification.mvi.NotificationSettingsIntent
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

/**
 * Of the caller's padding, only the top value is used; its bottom, start and end values are
 * ignored in favour of fixed margins and navigation bar insets.
 */
@Composable
fun NotificationSettings(state: ClientState, sendIntent:(NotificationSettingsIntent)-> Unit, padding: PaddingValues){
    // Remembered so the scroll offset survives recomposition when a toggle produces a new state.
    val scroll = rememberScrollState()
    // Modifier order matters: the first padding sits outside verticalScroll, so the side and top
    // margins stay fixed while content scrolls. The navigation bar padding comes after it, inside
    // the scrolled content, so the last group can scroll clear of the bar. For example, a caller
    // top padding of 64dp gives a top offset of margin_20dp plus 64dp.
    Column(modifier = Modifier
        .padding(start = dimensionResource(id = R.dimen.margin_16dp), end = dimensionResource(id = R.dimen.margin_16dp), top = dimensionResource(id = R.dimen.margin_20dp) + padding.calculateTopPadding())
        .fillMaxWidth()
        .verticalScroll(scroll)
        .padding(WindowInsets.navigationBars.asPaddingValues()),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_16dp)),
        horizontalAlignment = Alignment.Start,
    ){
        // Each group stacks its card and its description with margin_8dp between them, while the
        // groups themselves are spaced by the outer margin_16dp.
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(dimensionResource(
            id = R.dimen.margin_8dp
        ))) {
            // All five cards share this shape and container color, so a restyle has to be repeated
            // in each group.
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(dimensionResource(
                id = R.dimen.margin_12dp
            )), colors = CardDefaults.cardColors(containerColor = colorResource(
                id = R.color.white_or_gray_06
            )
            )) {
                // SpaceBetween keeps the title at the start and the switch at the end of the row.
                Row(modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_12dp))
                    .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = stringResource(id = R.string.text_title_notification_entry_setting), style = textNormal16(), fontFamily = googleSansFamily)
                    // A flag of 0, 2 or any value other than 1 shows the switch as off. The
                    // callback is remembered with sendIntent as its key, so the same lambda is
                    // reused until the caller passes a different sendIntent.
                    SwitchView(checked = state.notificationAppointment == 1, onCheckedChange = remember(sendIntent){{sendIntent(NotificationSettingsIntent.ChangeNotificationAppointment(it))}})
                }
            }
            Text(text = stringResource(id = R.string.booking_updates_notification_desc), style = textNormal12().copy(color = colorResource(
                id = R.color.gray_2
            )
            ), modifier = Modifier.padding(horizontal = dimensionResource(
                id = R.dimen.margin_12dp
            )), fontFamily = googleSansFamily)
        }

        // This column has no fillMaxWidth, but the card inside it fills the maximum width, so the
        // column still ends up as wide as the screen content.
        Column(verticalArrangement = Arrangement.spacedBy(dimensionResource(
            id = R.dimen.margin_8dp
        ))) {
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(dimensionResource(
                id = R.dimen.margin_12dp
            )), colors = CardDefaults.cardColors(containerColor = colorResource(
                id = R.color.white_or_gray_06
            )
            )) {

                Row(modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_12dp))
                    .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = stringResource(id = R.string.sms_reminder_visit), style = textNormal16(), fontFamily = googleSansFamily)
                    // Bound to remindAppointment and sends ChangeRemindAppointment. It follows the
                    // same rule as the other switches: checked only when the flag is exactly 1.
                    SwitchView(checked = state.remindAppointment == 1, onCheckedChange = remember(sendIntent){{sendIntent(NotificationSettingsIntent.ChangeRemindAppointment(it))}})
                }
            }

            Text(text = stringResource(id = R.string.visit_reminders_notification_desc), style = textNormal12().copy(color = colorResource(
                id = R.color.gray_2
            )
            ), modifier = Modifier.padding(horizontal = dimensionResource(
                id = R.dimen.margin_12dp
            )), fontFamily = googleSansFamily)
        }

        Column(verticalArrangement = Arrangement.spacedBy(dimensionResource(
            id = R.dimen.margin_8dp
        ))) {

            // Unlike the other groups, this card holds two switch rows separated by a divider.
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(dimensionResource(
                id = R.dimen.margin_12dp
            )), colors = CardDefaults.cardColors(containerColor = colorResource(
                id = R.color.white_or_gray_06
            )
            )) {
                Row(modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_12dp))
                    .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = stringResource(id = R.string.sms_request_feedback), style = textNormal16(), fontFamily = googleSansFamily)
                    // Toggling sends ChangeAskReviewAppointment with the Boolean reported by
                    // SwitchView, not with a negation of the current flag.
                    SwitchView(checked = state.askReviewAppointment == 1, onCheckedChange = remember(sendIntent){{sendIntent(NotificationSettingsIntent.ChangeAskReviewAppointment(it))}})
                }
                // The divider is inset by margin_12dp on both sides so it lines up with the rows'
                // horizontal padding instead of spanning the whole card.
                HorizontalDivider(modifier = Modifier.padding(horizontal = dimensionResource(
                    id = R.dimen.margin_12dp
                )), thickness = 0.6.dp, color = colorResource(id = R.color.gray_2))
                Row(modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_12dp))
                    .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the title all the width the switch leaves free, so a long
                    // title wraps instead of pushing the switch off the row. The first three rows
                    // have no weight and depend on their titles staying short.
                    Text(text = stringResource(id = R.string.repeat_visit_invitation_title), style = textNormal16(), modifier = Modifier.weight(1f), fontFamily = googleSansFamily)
                    // Bound to repeatVisitAppointment. This second row shares the card with the
                    // review-request row above and is covered by the single description below the
                    // card.
                    SwitchView(checked = state.repeatVisitAppointment == 1, onCheckedChange = remember(sendIntent){{sendIntent(NotificationSettingsIntent.ChangeRepeatVisitAppointment(it))}})
                }
            }

            Text(text = stringResource(id = R.string.post_visit_notification_desc), style = textNormal12().copy(color = colorResource(
                id = R.color.gray_2
            )
            ), modifier = Modifier.padding(horizontal = dimensionResource(
                id = R.dimen.margin_12dp
            )), fontFamily = googleSansFamily)
        }

        // This group covers the invitation sent after a cancelled appointment, stored in
        // cancelledVisit.
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(dimensionResource(
            id = R.dimen.margin_8dp
        ))) {
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(dimensionResource(
                id = R.dimen.margin_12dp
            )), colors = CardDefaults.cardColors(containerColor = colorResource(
                id = R.color.white_or_gray_06
            )
            )) {
                Row(modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_12dp))
                    .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = stringResource(id = R.string.Invitation_after_appointment_cancellation), style = textNormal16(), modifier = Modifier.weight(1f), fontFamily = googleSansFamily)
                    // Sends ChangeCancelledVisit. The flag is read from state on every
                    // recomposition, so the switch reflects whatever value the caller holds.
                    SwitchView(checked = state.cancelledVisit == 1, onCheckedChange = remember(sendIntent){{sendIntent(NotificationSettingsIntent.ChangeCancelledVisit(it))}})
                }
            }
            Text(text = stringResource(id = R.string.notification_cancelled_no_reschedule), style = textNormal12().copy(color = colorResource(
                id = R.color.gray_2
            )
            ), modifier = Modifier.padding(horizontal = dimensionResource(
                id = R.dimen.margin_12dp
            )), fontFamily = googleSansFamily)
        }

        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(dimensionResource(
            id = R.dimen.margin_8dp
        ))) {
            // The last group, which sets birthday greetings.
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(dimensionResource(
                id = R.dimen.margin_12dp
            )), colors = CardDefaults.cardColors(containerColor = colorResource(
                id = R.color.white_or_gray_06
            )
            )) {
                Row(modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_12dp))
                    .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = stringResource(id = R.string.birthday_greeting), style = textNormal16(), modifier = Modifier.weight(1f), fontFamily = googleSansFamily)
                    // Bound to birthdayGreetings with the same equals-1 rule and the same
                    // remembered callback as the other switches.
                    SwitchView(checked = state.birthdayGreetings == 1, onCheckedChange = remember(sendIntent){{sendIntent(NotificationSettingsIntent.ChangeBirthdayGreetings(it))}})
                }
            }
            // Descriptions use textNormal12 recolored to gray_2 and are indented by margin_12dp to
            // align with the card's row padding.
            Text(text = stringResource(id = R.string.birthday_notification), style = textNormal12().copy(color = colorResource(
                id = R.color.gray_2
            )
            ), modifier = Modifier.padding(horizontal = dimensionResource(
                id = R.dimen.margin_12dp
            )), fontFamily = googleSansFamily)
        }
    }
}
