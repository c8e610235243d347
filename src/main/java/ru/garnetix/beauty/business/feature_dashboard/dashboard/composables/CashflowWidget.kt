/*
 * Renders a dashboard card with income and expense totals, their growth percentages and the
 * remaining balance, each amount formatted by StringUtils.priceToString. When data.enabled is
 * false, a blurred overlay holding activation text and a button is stacked over the card inside
 * the same Box. The card registers itself with a shared HazeState and writes its measured pixel
 * height into remembered state. The overlay reads that height to match the card's size and blurs
 * the card content through the same HazeState. Height starts at 0, so on the first frame the
 * overlay has no height until layout reports the card size and triggers recomposition.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.materials.HazeMaterials

import java.util.Locale

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.SmallActionButton
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textMedium24
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi.CashflowDataUi

@Composable
fun CashflowWidget(
    modifier: Modifier = Modifier,
    data: CashflowDataUi,
    onActivateClick: () -> Unit,
) {
    // Remembered so the same instance survives recomposition; the card's hazeSource and the
    // overlay's hazeEffect must share it for the effect to find the content it blurs.
    val hazeState = remember { HazeState() }
    // Measured card height, used to size the blurred overlay
    val height = remember { mutableStateOf(0) }
    Column(
        modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Locale.ROOT keeps the uppercasing the same whatever the device locale is, so
        // language-specific casing rules do not change the title.
        Text(
            stringResource(R.string.cashflow).uppercase(Locale.ROOT),
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_16dp),
                bottom = dimensionResource(R.dimen.margin_8dp)
            ),
            style = textNormal16().copy(color = colorResource(R.color.gray_2)),
        )
        // Later children of a Box are drawn above earlier ones, so the overlay below covers the
        // card, and Center alignment puts it over the card.
        Box(
            modifier = Modifier.wrapContentHeight(), contentAlignment = Alignment.Center
        ) {
            // Modifier order matters here: clip comes first so the haze source and background stay
            // within the rounded corners, and measurement happens on the clipped card before its
            // background is drawn.
            Column(
                modifier = Modifier
                    .clip(
                        shape = RoundedCornerShape(
                            dimensionResource(R.dimen.card_corner_radius_12dp)
                        ),
                    )
                    .hazeSource(hazeState)
                    .onGloballyPositioned {
                        // Stored in pixels; writing this state during layout recomposes the
                        // overlay with the new value, and it stays 0 until the first layout pass.
                        height.value = it.size.height
                    }
                    .background(colorResource(R.color.color_card)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_16dp),
                            vertical = dimensionResource(R.dimen.margin_12dp)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painterResource(R.drawable.green_arrow), null,
                            Modifier.padding(end = dimensionResource(R.dimen.margin_8dp))
                        )
                        // The amount is a string; empty or non-numeric input falls back to 0.0, so
                        // the card shows a formatted zero instead of failing.
                        Text(
                            StringUtils.priceToString(data.income.toDoubleOrNull() ?: 0.0),
                            style = textMedium24().copy(fontWeight = FontWeight.Bold),
                        )
                        // Zero growth hides the percentage, so the >= 0 check only ever sees
                        // positive values; for example 12 shows "12%" in green and -5 shows "-5%"
                        // in red.
                        if (data.incomeGrowth != 0) {
                            Text(
                                "${data.incomeGrowth}%",
                                style = textNormal12().copy(
                                    color = if (data.incomeGrowth >= 0)
                                        colorResource(R.color.green) else
                                        colorResource(R.color.red)
                                )
                            )
                        }
                    }
                    Text(
                        stringResource(R.string.sales_income),
                        modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp)),
                        style = textNormal14().copy(color = colorResource(R.color.gray_2)),
                    )
                }

                Column(
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_16dp),
                            vertical = dimensionResource(R.dimen.margin_12dp)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painterResource(R.drawable.red_arrow), null,
                            Modifier.padding(end = dimensionResource(R.dimen.margin_8dp))
                        )
                        Text(
                            StringUtils.priceToString(data.expense.toDoubleOrNull() ?: 0.0),
                            style = textMedium24().copy(fontWeight = FontWeight.Bold),
                        )
                        // Uses the same sign-based colouring as income: a positive expense growth
                        // is shown in green and a negative one in red.
                        if (data.expenseGrowth != 0) {
                            Text(
                                "${data.expenseGrowth}%",
                                style = textNormal12().copy(
                                    color = if (data.expenseGrowth >= 0)
                                        colorResource(R.color.green) else
                                        colorResource(R.color.red)
                                )
                            )
                        }
                    }
                    Text(
                        stringResource(R.string.charge),
                        modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp)),
                        style = textNormal14().copy(color = colorResource(R.color.gray_2)),
                    )
                }
                // Splits the two flow blocks from the balance row below.
                Separator()
                // SpaceBetween puts the label at the start and the amount at the far end of the
                // full-width row.
                Row(
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_16dp),
                            vertical = dimensionResource(R.dimen.margin_8dp)
                        )
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        stringResource(R.string.remain),
                        style = textNormal16()
                    )
                    // The balance is taken as given from data.balanceValue and is not computed
                    // from income and expense; unparseable values also fall back to 0.0.
                    Text(
                        StringUtils.priceToString(data.balanceValue.toDoubleOrNull() ?: 0.0),
                        style = textMedium16()
                    )
                }
            }

            // The overlay exists only while the feature is disabled; when enabled, the card is
            // shown without blur or an activate button.
            if (!data.enabled) {
                // The clip uses the card's corner radius so the blur matches its shape. hazeEffect
                // blurs the content registered on hazeState, tinted by the ultraThin material in
                // gray_5. The overlay also registers as a source with z index 1f. Its height
                // converts the measured pixels to dp, for example 600 px at density 2.0 gives
                // 300.dp.
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                        .hazeEffect(
                            state = hazeState,
                            style = HazeMaterials.ultraThin(colorResource(R.color.gray_5))
                        ) {
                            // The effect block turns blur on explicitly and sets an 8.dp radius on
                            // top of the material style.
                            blurEnabled = true
                            blurRadius = 8.dp
                        }
                        .hazeSource(hazeState, 1f)
                        .height(with(LocalDensity.current) { height.value.toDp() })
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The prompt text comes straight from the data model, not from string
                    // resources, so the caller controls its wording.
                    Text(
                        data.activateText,
                        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_8dp)),
                        style = textNormal16()
                    )
                    // The click is only forwarded; the widget holds no activation state, so the
                    // overlay goes away only when the caller passes data with enabled set to true.
                    SmallActionButton(
                        Modifier.padding(top = dimensionResource(R.dimen.margin_8dp)),
                        text = stringResource(R.string.activate),
                        onClick = onActivateClick
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun CashflowWidgetPreview() {
    // The preview relies on CashflowDataUi's default constructor values, so those defaults decide
    // whether the overlay and the growth labels appear.
    val ui = CashflowDataUi()
    CashflowWidget(
        data = ui,
        onActivateClick = {}
    )
}
