/*
 * Draws a retention summary card from values the caller supplies: counts arrive as preformatted
 * strings and percents as integers, so no counting or number formatting happens here. The card
 * stacks four parts: a visited header with its date range, a row with the total and new-client
 * counts, a recoverability header with its own date range, and a bottom row. The bottom row holds
 * two stat columns on the left and a donut chart on the right. The caller owns all state, and the
 * only interaction is the two lost rows, which pass taps to the supplied callbacks.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.blue
import ru.garnetix.beauty.business.common.compose.gray2
import ru.garnetix.beauty.business.common.compose.green
import ru.garnetix.beauty.business.common.compose.red
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal20
import ru.garnetix.beauty.business.common.compose.donut_diagram.ComparedDonutChart

/**
 * Every String parameter is shown exactly as passed. Each Int percent goes to ValueWithPercent,
 * and the returned percents also drive the chart. The caller's modifier comes first in the chain,
 * so any size or outer padding it sets applies outside the clip and background.
 */
@Composable
fun RetentionSmallSummaryBlock(
    modifier: Modifier = Modifier,
    visitedDatesString: String,
    totalCount: String,
    newCount: String,
    newCountPercent: Int,
    retentionPeriodDatesString: String,
    totalReturnedCount: String,
    totalReturnedPercent: Int,
    totalLostCount: String,
    totalLostPercent: Int,
    newReturnedCount: String,
    newReturnedPercent: Int,
    newLostCount: String,
    newLostPercent: Int,
    onTotalLostClick: () -> Unit,
    onNewLostClick: () -> Unit
) {
    // Modifier order matters here. Clip comes before background, so the card color is cut to the
    // rounded corners. Padding comes after background, so the color also fills the padded margin
    // while the content sits inset from the edges.
    Column(modifier = modifier
        .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
        .background(colorResource(id = R.color.color_card))
        .padding(
            horizontal = dimensionResource(R.dimen.margin_16dp),
            vertical = dimensionResource(R.dimen.margin_12dp)
        )
        .fillMaxWidth()) {
        // Bottom alignment keeps the smaller gray date text level with the bottom of the larger
        // title rather than with its top.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = stringResource(R.string.filter_visited),
                style = textMedium18()
            )
            Text(
                text = visitedDatesString,
                modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_8dp)),
                style = textNormal14().gray2()
            )
        }
        // The two stats are placed side by side with a fixed 16dp gap and no fill, so together
        // they take only as much width as their text needs.
        Row(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_12dp)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_16dp)),
            verticalAlignment = Alignment.Top
        ) {
            // The total stat shows only its number, while the new-client stat beside it also shows
            // newCountPercent through ValueWithPercent.
            Column {
                Text(
                    text = totalCount,
                    style = textNormal20()
                )
                Text(
                    text = stringResource(R.string.in_total),
                    style = textNormal14().gray2()
                )
            }
            Column {
                ValueWithPercent(
                    value = newCount,
                    percent = newCountPercent
                )
                Text(
                    text = stringResource(R.string.new_clients),
                    style = textNormal14().gray2()
                )
            }
        }
        // Same header pattern as the visited row, but it shows retentionPeriodDatesString as its
        // date range.
        Row(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.margin_12dp))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = stringResource(R.string.recoverability),
                style = textMedium18()
            )
            Text(
                text = retentionPeriodDatesString,
                modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_8dp)),
                style = textNormal14().gray2()
            )
        }
        // SpaceBetween pins the stat columns to the left edge and the chart to the right edge, so
        // any spare width ends up between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,

            ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(
                    dimensionResource(id = R.dimen.margin_16dp)
                ),
                verticalAlignment = Alignment.Top,
            ) {
                // Each column stacks a returned block above a lost block. This column covers all
                // clients and its sibling covers new clients; both use the same top padding and
                // 16dp spacing, so their rows stay level.
                Column(
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_12dp)),
                    verticalArrangement = Arrangement.spacedBy(
                        dimensionResource(R.dimen.margin_16dp)
                    ),
                    horizontalAlignment = Alignment.Start
                ) {
                    Column {
                        Text(
                            text = stringResource(R.string.in_total),
                            style = textMedium14()
                        )
                        // The returned label under this value is blue, while the matching label in
                        // the new-client column is green.
                        ValueWithPercent(
                            value = totalReturnedCount, percent = totalReturnedPercent
                        )
                        Text(
                            text = stringResource(R.string.returned),
                            style = textNormal14().blue()
                        )
                    }
                    // Only the lost rows take taps. The click modifier wraps the value, the label
                    // and the arrow, so the whole row acts as the tap target for onTotalLostClick.
                    Row(
                        modifier = Modifier.rippleClickable(
                            onClick = onTotalLostClick
                        ),
                        horizontalArrangement = Arrangement.spacedBy(
                            dimensionResource(id = R.dimen.margin_8dp)
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column {
                            ValueWithPercent(value = totalLostCount, percent = totalLostPercent)
                            Text(
                                text = stringResource(R.string.lost),
                                style = textNormal14().red()
                            )
                        }
                        // With a null contentDescription, accessibility services treat the arrow
                        // as decorative, and the row's text carries the meaning.
                        Image(
                            painter = painterResource(R.drawable.ic_arrow_right_7_x_12),
                            contentDescription = null,
                        )
                    }
                }
                // This column mirrors the total column but uses the new-client values and
                // onNewLostClick. If padding or spacing changes in one column and not the other,
                // the two columns stop lining up.
                Column(
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_12dp)),
                    verticalArrangement = Arrangement.spacedBy(
                        dimensionResource(R.dimen.margin_16dp)
                    ),
                    horizontalAlignment = Alignment.Start
                ) {
                    Column {
                        Text(
                            text = stringResource(R.string.new_clients),
                            style = textMedium14()
                        )
                        ValueWithPercent(
                            value = newReturnedCount, percent = newReturnedPercent
                        )
                        Text(
                            text = stringResource(R.string.returned),
                            style = textNormal14().green()
                        )
                    }
                    Row(
                        modifier = Modifier.rippleClickable(
                            onClick = onNewLostClick
                        ),
                        horizontalArrangement = Arrangement.spacedBy(
                            dimensionResource(id = R.dimen.margin_8dp)
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column {
                            ValueWithPercent(value = newLostCount, percent = newLostPercent)
                            Text(
                                text = stringResource(R.string.lost),
                                style = textNormal14().red()
                            )
                        }
                        Image(
                            painter = painterResource(R.drawable.ic_arrow_right_7_x_12),
                            contentDescription = null,
                        )
                    }
                }
            }
            // The centre label is built here from totalReturnedPercent alone, so 22 becomes "22%".
            // newReturnedPercent is passed only as comparedPercent and never appears as text. The
            // size is a fixed 140dp instead of a dimension resource, and both ring widths use the
            // same 12dp value.
            ComparedDonutChart(
                modifier = Modifier.size(140.dp),
                percentText = "$totalReturnedPercent%",
                percent = totalReturnedPercent,
                comparedPercent = newReturnedPercent,
                innerWidth = dimensionResource(R.dimen.size_12dp),
                outerWidth = dimensionResource(R.dimen.size_12dp)
            )
        }
    }
}



/**
 * Each sample count and percent is different, so every slot shows its own number. The chart gets
 * 22 with label "22%" and 44 as its compared percent. Both callbacks are empty, so tapping a lost
 * row in the preview does nothing.
 */
@Preview
@Composable
private fun RetentionSmallSummaryBlockPreview() {
    RetentionSmallSummaryBlock(
        visitedDatesString = "1 окт - 31 окт",
        totalCount = "1",
        newCount = "2",
        newCountPercent = 11,
        retentionPeriodDatesString = "1 окт - 31 окт",
        totalReturnedCount = "3",
        totalReturnedPercent = 22,
        totalLostCount = "4",
        totalLostPercent = 33,
        newReturnedCount = "5",
        newReturnedPercent = 44,
        newLostCount = "6",
        newLostPercent = 55,
        onTotalLostClick = {},
        onNewLostClick = {}
    )
}
