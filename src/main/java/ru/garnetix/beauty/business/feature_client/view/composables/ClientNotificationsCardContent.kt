/*
 * Draws one full-width row that labels the notifications section and shows, at its end, the total
 * of six notification counters from ClientState followed by a grey arrow icon. Content extends
 * ColumnScope, so it is called inside a Column. The total is recomputed from the captured state on
 * each composition, and the class holds no state of its own.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

class ClientNotificationsCardContent(private val state: ClientState) {

    @Composable
    fun ColumnScope.Content() {
        // Each counter is nullable and counts as 0 when null, so the total covers only the values
        // that are set; for example 2, null, 1, null, 0, 3 sums to 6.
        val notifications = listOf(
            state.notificationAppointment ?: 0,
            state.repeatVisitAppointment ?: 0,
            state.askReviewAppointment ?: 0,
            state.remindAppointment ?: 0,
            state.cancelledVisit ?: 0,
            state.birthdayGreetings ?: 0
        )
        // SpaceBetween pushes the label to the start edge and the total-and-arrow group to the end
        // edge.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically

        ) {
            Text(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_12dp)
                    ),
                text = stringResource(R.string.notifications),
                style = textNormal16(),
                fontFamily = googleSansFamily
            )
            // The nested row keeps the total and the arrow together, 8dp apart, with the same
            // margin_16dp horizontal inset as the label.
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    ),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The shown figure is the plain sum of the six list entries, drawn in gray_2 on
                // top of the textNormal16 style.
                Text(
                    text = notifications.sum().toString(),
                    style = textNormal16().copy(colorResource(id = R.color.gray_2)),
                    fontFamily = googleSansFamily
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_grey_arrow_right),
                    contentDescription = "",
                    tint = colorResource(id = R.color.gray_2)
                )
            }
        }
    }
}
