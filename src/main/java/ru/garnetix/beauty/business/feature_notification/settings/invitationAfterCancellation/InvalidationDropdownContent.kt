/*
 * Renders the reminder options of the invitation-after-cancellation settings as a vertical list of
 * clickable texts. The class is called like a composable function and reads the default reminders
 * from the screen state it was built with. Each tap sends a SetGroupReminder intent through the
 * owning fragment's view model, then resets the showDropDownMenu state it shares with the host so
 * the menu closes.
 */
package ru.garnetix.beauty.business.feature_notification.settings.invitationAfterCancellation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_notification.settings.invitationAfterCancellation.mvi.InvalidationScreenIntent
import ru.garnetix.beauty.business.feature_notification.settings.invitationAfterCancellation.mvi.InvalidationScreenState

// Items of the reminder dropdown: choosing one sends it to the view model and closes the menu.
internal class InvalidationDropdownContent(
    private val screenState: InvalidationScreenState,
    private val owner: InvalidationFragment,
    private val showDropDownMenu: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // If recordParams, canceledVisit or defaultReminds is null, the whole chain yields null
        // and the column below draws no items, leaving an empty menu.
        val remindersList = screenState.recordParams
            ?.canceledVisit
            ?.defaultReminds

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                remindersList?.forEach {
                    Text(
                        modifier = Modifier.rippleClickable {
                            // The intent carries the option's value; its title is used only for
                            // the visible text, where a null title shows as an empty string.
                            owner.viewModel.sendIntent(
                                InvalidationScreenIntent.SetGroupReminder(
                                    it.value
                                )
                            )
                            // This runs after the intent is sent, and the host reads this shared
                            // state to hide the dropdown.
                            showDropDownMenu.value = false
                        }
                            .padding(
                                horizontal = dimensionResource(R.dimen.margin_12dp),
                                vertical = dimensionResource(R.dimen.margin_8dp)
                            ),
                        text = it.title.orEmpty(),
                        style = textNormal16(),
                        fontFamily = googleSansFamily,
                    )
                }
            }
        )
    }
}
