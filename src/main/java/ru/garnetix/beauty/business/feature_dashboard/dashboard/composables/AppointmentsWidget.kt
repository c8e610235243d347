/*
 * Renders a dashboard card that summarizes appointments from one AppointmentsDataUi. The card has
 * a header, then a top row with the appointment count and the paid sum, each followed by a growth
 * percentage in green or red when that growth is non-zero. Below that, a row pairs a two-entry
 * legend (online and personal cabinet) with a donut chart built from the same two values, using
 * matching colors. The string fields are parsed while rendering: a sum that cannot be parsed falls
 * back to 0.0, and online or personal values that cannot be parsed become 0f slices. A preview
 * composable supplies sample data.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import ru.garnetix.beauty.business.common.compose.donut_diagram.DonutChart
import ru.garnetix.beauty.business.common.compose.donut_diagram.DonutEntry
import ru.garnetix.beauty.business.common.compose.textMedium24
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi.AppointmentsDataUi

/**
 * The caller's modifier is always extended with fillMaxWidth, so this widget takes the full
 * available width whatever modifier is passed in.
 */
@Composable
fun AppointmentsWidget(
    modifier: Modifier = Modifier,
    data: AppointmentsDataUi
) = Column(
    modifier = modifier.fillMaxWidth()
) {
    // Kotlin's uppercase() uses the invariant locale, so the header casing does not change with
    // the device language.
    Text(
        text = stringResource(R.string.entries).uppercase(),
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.margin_16dp),
            bottom = dimensionResource(R.dimen.margin_8dp)
        ),
        style = textNormal16().copy(color = colorResource(R.color.gray_2))
    )

    // The clip comes before the background, so the card color is painted inside the rounded shape.
    // If the order were reversed, the background would be drawn with square corners.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(colorResource(R.color.color_card))
    ) {
        Row {
            Column(
                modifier = Modifier.padding(
                    vertical = dimensionResource(R.dimen.margin_12dp),
                    horizontal = dimensionResource(R.dimen.margin_16dp)
                )
            ) {
                Row {
                    Text(
                        text = data.number,
                        style = textMedium24().copy(fontWeight = FontWeight.Bold),
                    )

                    // A growth of exactly zero hides the badge. Because this branch runs only for
                    // non-zero values, the >= 0 test in practice means positive is green and
                    // negative is red. For example, 12 shows "12%" in green, and -5 shows "-5%" in
                    // red, with no plus sign added.
                    if (data.numberGrowth != 0) {
                        Text(
                            text =  "${data.numberGrowth}%",
                            style = textNormal12().copy(color = if (data.numberGrowth >= 0)
                                colorResource(R.color.green)
                            else
                                colorResource(R.color.red)
                            )
                        )
                    }
                }

                Text(
                    text = stringResource(R.string.amount),
                    style = textNormal14().copy(color = colorResource(R.color.gray_2))
                )
            }

            Column(
                modifier = Modifier.padding(
                    vertical = dimensionResource(R.dimen.margin_12dp),
                    horizontal = dimensionResource(R.dimen.margin_16dp)
                )
            ) {
                Row {
                    // Unlike the count, which is shown as raw text, the sum is parsed first. Empty
                    // or non-numeric text such as "abc" falls back to 0.0 before it is formatted
                    // by priceToString.
                    Text(
                        text = StringUtils.priceToString(
                            data.sum.toDoubleOrNull() ?: 0.0
                        ),
                        style = textMedium24().copy(fontWeight = FontWeight.Bold),
                    )

                    // Same visibility and color rule as the count badge, applied to sumGrowth.
                    if (data.sumGrowth != 0) {
                        Text(
                            text = "${data.sumGrowth}%",
                            style = textNormal12().copy(color = if (data.sumGrowth >= 0)
                                colorResource(R.color.green)
                            else
                                colorResource(R.color.red)
                            )
                        )
                    }
                }

                Text(
                    text = stringResource(R.string.summ_pay),
                    style = textNormal14().copy(color = colorResource(R.color.gray_2))
                )
            }
        }

        // With IntrinsicSize.Min, the row height is the tallest child's minimum intrinsic height.
        // The legend column's fillMaxHeight then matches that height, which lets
        // Arrangement.Center center the legend vertically against the chart.
        Row(
            modifier = Modifier.height(
                IntrinsicSize.Min
            )
        ) {
            // This column and the chart both use weight(1f), so they split the row width equally.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
            ) {
                // Only this first legend row has bottom padding, which puts space between the two
                // entries. Its intrinsic height gives the bar beside it a definite height to size
                // against.
                Row(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.margin_16dp),
                            bottom = dimensionResource(R.dimen.margin_16dp)
                        )
                        .height(IntrinsicSize.Min)
                        ,
                ) {
                    VerticalRoundedBar(
                        modifier = Modifier
                            .padding(end = dimensionResource(R.dimen.margin_8dp)),
                        color = colorResource(R.color.green)
                    )

                    LegendItem(
                        value = data.online,
                        percent = data.onlineGrowth,
                        description = stringResource(R.string.online_entry)
                    )
                }

                Row(
                    modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.margin_16dp))
                        .height(IntrinsicSize.Min)
                    ,
                ) {
                    VerticalRoundedBar(
                        modifier = Modifier
                            .padding(end = dimensionResource(R.dimen.margin_8dp)),
                        color = colorResource(R.color.blue)
                    )

                    LegendItem(
                        value = data.personal,
                        percent = data.personalGrowth,
                        description = stringResource(R.string.personal_cabinet)
                    )
                }
            }

            // Slice colors match the legend bars: green for online and blue for personal. The
            // labels "services" and "goods" are passed through unchanged. Values that cannot be
            // parsed become 0f.
            val entriesList = listOf(
                DonutEntry(data.online.toFloatOrNull() ?: 0f, colorResource(R.color.green), "services", icon = null),
                DonutEntry(data.personal.toFloatOrNull() ?: 0f, colorResource(R.color.blue), "goods", icon = null),
            )

            DonutChart(data = entriesList,
                modifier = Modifier
                    .padding(end = dimensionResource(R.dimen.margin_16dp))
                    .weight(1f))
            
        }
    }
}

/**
 * Every growth in this sample is 12, so the preview shows all four badges in green as "12%".
 */
@Preview(showBackground = false, backgroundColor = 0x0)
@Composable
fun AppointmentsWidgetPreview() {
    AppointmentsWidget(
        data = AppointmentsDataUi(
            sum = "123",
            sumGrowth = 12,
            number = "123",
            numberGrowth = 12,
            online = "123",
            onlineGrowth = 12,
            personal = "123",
            personalGrowth = 12,
        )
    )
}
