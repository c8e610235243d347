/*
 * Draws the dashboard's clients card from a single ClientsDataUi value and reports taps through
 * six callbacks, so the composable holds no state of its own. A heading sits above a rounded card.
 * The card holds two clickable metric columns for visited and new clients, each with an optional
 * growth badge. Below them come a separator, a total line rendered by LegendItem and four
 * ClientItem segment rows. A preview at the end renders the widget with placeholder data and no-op
 * callbacks.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium24
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi.ClientsDataUi

/**
 * Виджет «Клиенты»: метрики посетивших и новых клиентов, общее число клиентов
 * и список сегментов (постоянные, спящие, потерянные, без визитов).
 */
@Composable
fun ClientsWidget(
    modifier: Modifier = Modifier,
    data: ClientsDataUi,
    onRegularClick: () -> Unit,
    onSleepingClick: () -> Unit,
    onLostClick: () -> Unit,
    onNoVisitClick: () -> Unit,
    onVisitedClick: () -> Unit,
    onNewClick: () -> Unit,
) {
    // The caller's modifier is applied only to this outer column, so the heading stays outside the
    // clipped card and is not drawn on the card background.
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.clients).uppercase(),
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_16dp),
                bottom = dimensionResource(R.dimen.margin_8dp),
            ),
            style = textNormal16().copy(color = colorResource(R.color.gray_2)),
        )

        // Clipping comes before the background, so the card colour is painted inside the rounded
        // shape instead of as a square behind it.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                .background(colorResource(R.color.color_card)),
        ) {
            Row {
                // Each metric column is its own tap target. rippleClickable is applied before
                // padding, so the clickable area includes the padded space.
                Column(
                    modifier = Modifier
                        .rippleClickable(onClick = { onVisitedClick() })
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_16dp),
                            vertical = dimensionResource(R.dimen.margin_12dp),
                        ),
                ) {
                    Row {
                        Text(
                            text = data.visited,
                            style = textMedium24().copy(fontWeight = FontWeight.Bold),
                        )
                        // The badge is skipped only when growth is exactly zero. Because zero
                        // never reaches the colour check, the ">= 0" branch in practice colours
                        // only positive values: 5 shows "5%" in green, and -3 shows "-3%" in red.
                        if (data.visitedGrowth != 0) {
                            Text(
                                text = "${data.visitedGrowth}%",
                                style = textNormal12().copy(
                                    color = if (data.visitedGrowth >= 0) colorResource(R.color.green) else colorResource(R.color.red),
                                ),
                            )
                        }
                    }
                    // The caption sits under the number and badge row, so it always shows, even
                    // when the badge is hidden.
                    Text(
                        text = stringResource(R.string.visited),
                        style = textNormal14().copy(color = colorResource(R.color.blue)),
                    )
                }
                // This column mirrors the visited column but reads the new-client fields and fires
                // onNewClick.
                Column(
                    modifier = Modifier
                        .rippleClickable(onClick = { onNewClick() })
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_16dp),
                            vertical = dimensionResource(R.dimen.margin_12dp),
                        ),
                ) {
                    Row {
                        Text(
                            text = data.new,
                            style = textMedium24().copy(fontWeight = FontWeight.Bold),
                        )
                        // The same zero rule as for visited applies: 0 hides the badge, 8 shows a
                        // green "8%" and -2 shows a red "-2%".
                        if (data.newGrowth != 0) {
                            Text(
                                text = "${data.newGrowth}%",
                                style = textNormal12().copy(
                                    color = if (data.newGrowth >= 0) colorResource(R.color.green) else colorResource(R.color.red),
                                ),
                            )
                        }
                    }
                    Text(
                        text = stringResource(R.string.new_clients),
                        style = textNormal14().copy(color = colorResource(R.color.blue)),
                    )
                }
            }
            // The separator splits the two headline metrics from the total and the segment list
            // below it.
            Separator()
            // LegendItem takes its value as text, so the total is converted with toString here
            // instead of being formatted elsewhere.
            LegendItem(
                modifier = Modifier.padding(
                    vertical = dimensionResource(R.dimen.margin_8dp),
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                ),
                value = data.total.toString(),
                description = stringResource(R.string.text_status_all_clients),
            )

            // The four segment rows are stacked in a fixed order: regular, sleeping, lost, no
            // visit. Each colour is passed as a resource id, not a resolved colour.
            Column {
                ClientItem(
                    title = stringResource(R.string.label_regular),
                    subtitle = stringResource(R.string.description_regular),
                    count = data.regular,
                    percent = data.regularPercent,
                    color = R.color.green,
                    onClick = { onRegularClick() },
                )
                // Field names differ from the labels here: the sleeping row reads data.inactive
                // and data.inactivePercent.
                ClientItem(
                    title = stringResource(R.string.label_sleeping),
                    subtitle = stringResource(R.string.description_sleeping),
                    count = data.inactive,
                    percent = data.inactivePercent,
                    color = R.color.orange,
                    onClick = { onSleepingClick() },
                )
                // The lost row reuses R.color.red, the same colour as a negative growth badge.
                ClientItem(
                    title = stringResource(R.string.label_lost),
                    subtitle = stringResource(R.string.description_lost),
                    count = data.lost,
                    percent = data.lostPercent,
                    color = R.color.red,
                    onClick = { onLostClick() },
                )
                // The no-visit row reads the notVisited fields and uses gray_2, the same colour as
                // the widget heading.
                ClientItem(
                    title = stringResource(R.string.label_no_visit),
                    subtitle = stringResource(R.string.description_no_visit),
                    count = data.notVisited,
                    percent = data.notVisitedPercent,
                    color = R.color.gray_2,
                    onClick = { onNoVisitClick() },
                )
            }
        }
    }
}

/**
 * The preview exists only for the IDE and supplies no-op callbacks, so taps in it do nothing.
 */
@Preview
@Composable
fun ClientsWidgetPreview() {
    // The ClientsDataUi arguments are positional, so they must follow that class's constructor
    // order. Reordering its parameters of the same type would silently shift values here without a
    // compile error.
    ClientsWidget(
        data = ClientsDataUi("", 12, "", 12, 12, "", 12f, "", 12f, "", 12f, "", 12f),
        onRegularClick = {},
        onSleepingClick = {},
        onLostClick = {},
        onNoVisitClick = {},
        onVisitedClick = {},
        onNewClick = {},
    )
}
