/*
 * Draws the dashboard sales card: the total sales volume with its growth percentage, a services
 * and goods breakdown shown as legend rows beside a donut chart, and the average check. When
 * data.enabled is false, a second layer is stacked over the card in the same Box. It blurs the
 * card through a shared HazeState and shows activation text with a button that forwards to
 * onActivateClick. The card reports its measured height into state, and the overlay reads that
 * state to match the card's size. VerticalRoundedBar draws the coloured markers in the legend
 * rows.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.materials.ExperimentalHazeMaterialsApi
import dev.chrisbanes.haze.materials.HazeMaterials
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.SmallActionButton
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textMedium24
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.donut_diagram.DonutChart
import ru.garnetix.beauty.business.common.compose.donut_diagram.DonutEntry
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi.SalesDataUi

@OptIn(ExperimentalHazeMaterialsApi::class)
@Composable
fun SalesWidget(
    modifier: Modifier = Modifier,
    data: SalesDataUi,
    onActivateClick: () -> Unit
) {
    // Remembered so that one HazeState survives recomposition and links the card, which acts as a
    // haze source, to the overlay's hazeEffect that blurs it.
    val hazeState = remember { HazeState() }
    // Holds the card's height in pixels. It starts at 0, so the overlay has no height until the
    // card has been laid out once and onGloballyPositioned writes the real value, which triggers
    // recomposition.
    var cardHeightPx by remember { mutableStateOf(0) }
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        Text(
            text = stringResource(R.string.sales).uppercase(),
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_16dp),
                bottom = dimensionResource(R.dimen.margin_8dp)
            ),
            style = textNormal16().copy(colorResource(R.color.gray_2))
        )
        // Children of a Box are stacked, and the overlay is emitted after the card, so it is drawn
        // on top. Alignment.Center keeps it centred over the card.
        Box(
            modifier = Modifier.wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            // The card is clipped to the rounded shape before it is registered as a haze source.
            // Its size is also recorded here, and the overlay uses it to cover exactly this area.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .hazeSource(hazeState)
                    .onGloballyPositioned { cardHeightPx = it.size.height }
                    .background(colorResource(R.color.color_card))
            ) {
                Column(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_12dp)
                    )
                ) {
                    Row {
                        // salesVolume arrives as a string. Any value that does not parse as a
                        // Double falls back to 0.0; for example, "abc" is shown as the formatted
                        // price of 0.0.
                        Text(
                            text = StringUtils.priceToString(
                                data.salesVolume.toDoubleOrNull() ?: 0.0
                            ),
                            style = textMedium24().copy(fontWeight = FontWeight.Bold)
                        )
                        // A growth of exactly 0 hides the percentage. Nonzero values are shown
                        // with a "%" suffix. Positive values are green and negative values are
                        // red, so the else branch only ever receives negatives.
                        if (data.salesGrowth != 0) {
                            Text(
                                text = "${data.salesGrowth}%",
                                style = textNormal12().copy(
                                    if (data.salesGrowth >= 0) {
                                        colorResource(R.color.green)
                                    } else {
                                        colorResource(R.color.red)
                                    }
                                )
                            )
                        }
                    }
                    Text(
                        text = stringResource(R.string.sales_volume),
                        style = textNormal14().copy(colorResource(R.color.gray_2))
                    )
                }
                // IntrinsicSize.Min makes the row as tall as its tallest child needs. This lets
                // the legend column fill that height and centre its rows against the donut chart.
                Row(
                    modifier = Modifier.height(IntrinsicSize.Min)
                ) {
                    // Both this column and the chart use weight 1f, so the row's width is split
                    // evenly between the legend and the donut.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f),
                        verticalArrangement = Arrangement.Center
                    ) {
                        // An empty services string hides this legend row. Only this row has bottom
                        // padding, which separates it from the goods row beneath it.
                        if (data.services != "") {
                            Row(
                                modifier = Modifier
                                    .padding(
                                        start = dimensionResource(R.dimen.margin_16dp),
                                        bottom = dimensionResource(R.dimen.margin_16dp)
                                    )
                                    .height(IntrinsicSize.Min)
                            ) {
                                // The bar fills the height of its row. That row is sized to
                                // IntrinsicSize.Min, so the bar ends up as tall as the LegendItem
                                // text beside it.
                                VerticalRoundedBar(
                                    modifier = Modifier.padding(end = dimensionResource(R.dimen.margin_8dp)),
                                    color = colorResource(R.color.green)
                                )
                                LegendItem(
                                    value = data.services,
                                    percent = data.servicesGrowth,
                                    description = stringResource(R.string.services)
                                )
                            }
                        }
                        // The goods row is hidden in the same way when its value is an empty
                        // string. It has no bottom padding because it is the last legend row.
                        if (data.goods != "") {
                            Row(
                                modifier = Modifier
                                    .padding(start = dimensionResource(R.dimen.margin_16dp))
                                    .height(IntrinsicSize.Min)
                            ) {
                                VerticalRoundedBar(
                                    modifier = Modifier.padding(end = dimensionResource(R.dimen.margin_8dp)),
                                    color = colorResource(R.color.yellow)
                                )
                                LegendItem(
                                    value = data.goods,
                                    percent = data.goodsGrowth,
                                    description = stringResource(R.string.goods)
                                )
                            }
                        }
                    }

                    // Each slice parses its string value, and unparseable text, including an empty
                    // string, becomes 0f. So a hidden legend row still gets a chart entry with
                    // value 0f. The slice colours match the legend bars: green for services and
                    // yellow for goods.
                    val donutData = listOf(
                        DonutEntry(data.services.toFloatOrNull() ?: 0f, colorResource(R.color.green), "services"),
                        DonutEntry(data.goods.toFloatOrNull() ?: 0f, colorResource(R.color.yellow), "goods"),
                    )

                    DonutChart(
                        data = donutData,
                        modifier = Modifier
                            .padding(end = dimensionResource(R.dimen.margin_16dp))
                            .weight(1f)
                    )
                }
                Separator()
                // SpaceBetween pushes the label to the start edge and the amount to the end edge
                // of the full-width row.
                Row(
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_16dp),
                            vertical = dimensionResource(R.dimen.margin_8dp)
                        )
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(text = stringResource(R.string.average_bill), style = textNormal16())
                    // Parsed with the same fallback as the sales volume, so unparseable text is
                    // shown as the price of 0.0.
                    Text(
                        text = StringUtils.priceToString(
                            data.averageCheck.toDoubleOrNull() ?: 0.0
                        ),
                        style = textMedium16()
                    )
                }
            }
            // Blurred overlay covering the whole card while the feature is disabled
            if (!data.enabled) {
                // The overlay's material is the ultraThin haze style tinted with the gray_5
                // colour.
                val hazeStyle = HazeMaterials.ultraThin(colorResource(R.color.gray_5))
                // The overlay is clipped to the same corner radius as the card. Its height is the
                // card's recorded pixel height converted to dp with the current density; for
                // example, 600 px at a density of 2.0 gives 300 dp. Until the card is measured
                // this value is 0, so the overlay is not visible.
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                        .hazeEffect(state = hazeState, style = hazeStyle) {
                            // Blur is switched on explicitly with an 8 dp radius, so the card
                            // content underneath is obscured while the activation text and button
                            // remain readable.
                            blurEnabled = true
                            blurRadius = 8.dp
                        }
                        .hazeSource(hazeState, 1f)
                        .height(with(LocalDensity.current) { cardHeightPx.toDp() })
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // The prompt text comes from the data itself rather than from a string
                    // resource, and it has horizontal padding so it does not touch the card edges.
                    Text(
                        text = data.activateText,
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(R.dimen.margin_8dp)
                        ),
                        style = textNormal16()
                    )
                    // A click only forwards to the caller's onActivateClick. This composable does
                    // not change enabled itself, so the overlay stays until new data arrives.
                    SmallActionButton(
                        modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_8dp)),
                        text = stringResource(R.string.activate),
                        onClick = {
                            onActivateClick.invoke()
                        }
                    )
                }
            }
        }
    }
}

/**
 * Fills the parent's height at a fixed width, 4 dp by default, and draws one rounded rectangle
 * across the whole canvas.
 */
@Composable
fun VerticalRoundedBar(
    modifier: Modifier = Modifier,
    color: Color,
    width: Dp = 4.dp
) {
    Canvas(
        modifier = modifier
            .fillMaxHeight()
            .width(width)
    ) {
        // Using half the width as the corner radius gives fully rounded ends. For example, a
        // canvas 8 px wide gets a 4 px radius, so each end becomes a semicircle.
        val cornerRadius = size.width / 2f

        drawRoundRect(
            color = color,
            size = Size(
                width = size.width,
                height = size.height
            ),
            cornerRadius = CornerRadius(
                x = cornerRadius,
                y = cornerRadius
            )
        )
    }
}

@Composable
@Preview
fun SalesWidgetPreview() {
    // Renders the widget with a default SalesDataUi and a click handler that does nothing, for the
    // preview tool only.
    SalesWidget(
        data = SalesDataUi(),
        onActivateClick = {}
    )
}
