/*
 * Renders a notification dashboard block. A circle graph sits beside three status rows (sent,
 * waiting, failed). Below them is either a no-data placeholder or a linear graph. All counts come
 * from state.graph?.total and fall back to 0 when any link in that chain is null. Clicks call
 * openHistory with a status string. The expanded flag belongs to the caller: this block reads it
 * to show the linear graph and forces it to false whenever the total count is 0.
 */
package ru.garnetix.beauty.business.feature_notification.dashBoard.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.feature_notification.dashBoard.mvi.NotificationDashBoardState
import ru.garnetix.beauty.business.feature_notifications.R

/**
 * Holds no state of its own apart from the caller-owned expanded flag, which it both reads and
 * writes.
 */
internal class DashBoardColumnContent(
    private val state: NotificationDashBoardState,
    private val openHistory: (String) -> Unit,
    private val expanded: MutableState<Boolean>,
) {
/**
 * Has no operator modifier, so callers must write .invoke() explicitly, and only from composition,
 * because it reads string and dimension resources.
 */
@Composable
fun invoke(

) {
    // animateContentSize smooths the height change when the placeholder or linear graph appears or
    // disappears.
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {


            // Clicking the graph opens history without any of the three status strings the rows
            // use.
            CircleGraph(
                state = state, openHistory = { openHistory("")}
            )


            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp))
            ) {
                // Each run block scopes its own locals, so the three rows can use parallel names
                // without clashing.
                run {
                    // A null graph or total gives 0, so the row shows "0" and "0%".
                    val sended = state.graph?.total?.sended ?: 0
                    val sendedPercent = state.graph?.total?.sendedPercent ?: 0
                    // The empty icon is used only when the count is exactly zero.
                    val sentIcon =
                        if (sended == 0) R.drawable.green_tick_mark_sms_empty else R.drawable.green_tick_mark_sms

                    InfoStat(
                        textTitle = stringResource(id = R.string.notification_sent),
                        textSum = "$sended",
                        textPercent = "$sendedPercent%",
                        icon = sentIcon,
                        click = { openHistory("sended") }
                    )
                }
                run {
                    val waiting = state.graph?.total?.waiting ?: 0
                    val waitingPercent = state.graph?.total?.waitingPercent ?: 0
                    val waitingIcon =
                        if (waiting == 0) R.drawable.ic_notification_wait_send_sms_empty else R.drawable.ic_notification_wait_send_sms

                    InfoStat(
                        textTitle = stringResource(id = R.string.notification_waiting_to_be_sent),
                        textSum = "$waiting",
                        textPercent = "$waitingPercent%",
                        icon = waitingIcon,
                        click = { openHistory("waiting") }
                    )
                }
                run {
                    val failed = state.graph?.total?.failed ?: 0
                    val failedPercent = state.graph?.total?.failedPercent ?: 0
                    // The icon is gray at zero failures and red for any nonzero count.
                    val failedIcon =
                        if (failed == 0) R.drawable.warning_gray_18dp_x_18dp else R.drawable.warning_red_18dp_x_18dp

                    InfoStat(
                        textTitle = stringResource(id = R.string.notification_not_sent),
                        textSum = "$failed",
                        textPercent = "$failedPercent%",
                        icon = failedIcon,
                        click = { openHistory("failed") }
                    )
                }

            }


        }



        // This total is read on its own field and is not the sum of the three rows above.
        val count = state.graph?.total?.total ?: 0

        // This write happens during composition, so the linear graph collapses whenever there is
        // no data. A later nonzero total still starts collapsed until the caller sets expanded
        // again.
        if (count == 0) {
            expanded.value = false
        }

        // The placeholder and the linear graph never show together, because a count of 0 has
        // already set expanded to false above.
        AnimatedVisibility(
            visible = count == 0,
            modifier = Modifier.fillMaxWidth(),
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            NoData()
        }

        AnimatedVisibility(
            visible = expanded.value,
            modifier = Modifier.fillMaxWidth(),
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            LinearGraph(
                state = state,
                period = state.period,
            )
        }

    }
}
}
