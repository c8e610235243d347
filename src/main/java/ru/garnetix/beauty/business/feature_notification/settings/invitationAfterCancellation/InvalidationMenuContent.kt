/*
 * Draws the drop-down list of default reminders for cancelled visits. When an item is tapped, its
 * value becomes the simple reminder and the menu closes. The menu's open flag is a MutableState
 * shared with the caller, so writing false here hides the menu.
 */
package ru.garnetix.beauty.business.feature_notification.settings.invitationAfterCancellation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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

class InvalidationMenuContent(
    private val state: InvalidationScreenState,
    private val fragment: InvalidationFragment,
    private val showDropDownMenu: MutableState<Boolean>
) {

    /**
     * The operator is an extension on ColumnScope, so callers invoke the instance like a function
     * inside a column.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Nothing is drawn when recordParams, canceledVisit or defaultReminds is null.
            state.recordParams?.canceledVisit?.defaultReminds?.forEach {
                // A null title is shown as an empty, still clickable row.
                Text(
                    text = it.title ?: "",
                    modifier = Modifier
                        .rippleClickable {
                            // A tap only ever sets the simple reminder, never the group reminder.
                            fragment.viewModel.sendIntent(InvalidationScreenIntent.SetSimpleReminder(it.value))
                            // Writing false to the shared flag hides the menu in the caller that
                            // owns it.
                            showDropDownMenu.value = false
                        }
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_12dp),
                            vertical = dimensionResource(id = R.dimen.margin_8dp)
                        ),
                    fontFamily = googleSansFamily,
                    style = textNormal16()
                )
            }
        }
    }
}
