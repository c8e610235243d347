/*
 * Draws a salary balance screen from a RemainState: a two-option segmented switch, an empty card,
 * then a three-option period switch above a list of date and amount rows. Each switch keeps its
 * selected index in a remembered int state that drives the highlight, and writes the same index
 * back into the state object on click. The list is built straight from state.saldosItems, one row
 * per item. A light-mode preview feeds the composable a state filled from DummyData.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.remain.composables

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.z_others.DummyData
import ru.garnetix.beauty.business.feature_salary.z_others.remain.mvi.RemainState

/**
 * The segment values are read from state only on first composition, so a later call with a new
 * RemainState whose indices differ does not move the highlight.
 */
@Composable
fun Remain(state: RemainState) {
    // The remember has no key, so the index it holds outlives recompositions and ignores changes
    // to state.currentSegment made elsewhere; only clicks below update it.
    val checkedMainItem = remember {
        mutableIntStateOf(state.currentSegment)
    }
    // Same pattern as the main switch, for the period choice: it starts from
    // state.currentDateSegment and then changes only through clicks.
    val checkedDateItem = remember {
        mutableIntStateOf(state.currentDateSegment)
    }

    // Option order fixes the index meaning: index 0 is the remain label and index 1 the
    // overpayment label, and that index is what gets stored in state.currentSegment.
    val options = listOf(
        stringResource(R.string.remain), stringResource(R.string.overpayment)
    )

    // Children stack top to bottom in a fixed order: main switch, card, period switch with the
    // item rows.
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // The outer row paints a card-coloured rounded block, and the inner row paints a gray_6
        // track inside it.
        Row(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp), vertical = dimensionResource(id = R.dimen.margin_8dp))
                .background(
                    color = colorResource(id = R.color.color_card), shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp))
                ), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            // The gray_6 track matches the inactive button colour, while the active button uses
            // the card colour, so the selected segment looks like a raised chip on the track.
            Row(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp), vertical = dimensionResource(id = R.dimen.margin_8dp))
                    .background(
                        color = colorResource(id = R.color.gray_6), shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp))
                    ), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                SingleChoiceSegmentedButtonRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(id = R.dimen.margin_4dp))
                ) {
                    // On click the local holder is set first, which recomposes the row and moves
                    // the highlight, then state.currentSegment is set to the same index. The
                    // transparent zero-width border and empty icon lambda drop the default
                    // outlines and checkmark.
                    options.forEachIndexed { index, option ->
                        SegmentedButton(
                            shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_8dp)),
                            onClick = {
                                checkedMainItem.intValue = index
                                state.currentSegment = index
                            },
                            selected = checkedMainItem.intValue == index,
                            enabled = true,
                            modifier = Modifier
                                .height(dimensionResource(id = R.dimen.margin_32dp)),
                            colors = SegmentedButtonDefaults.colors(
                                activeContainerColor = colorResource(id = R.color.color_card),
                                inactiveContainerColor = colorResource(id = R.color.gray_6)
                            ),
                            border = SegmentedButtonDefaults.borderStroke(
                                color = Color.Transparent, width = 0.dp
                            ),
                            icon = {},
                            label = {
                                Text(
                                    text = option, color = colorResource(
                                        id = R.color.color_text
                                    ), fontFamily = googleSansFamily
                                )
                            })
                    }
                }
            }
        }

        // The card fills the width with side and top padding and no elevation. Its inner column is
        // empty, so it takes no height beyond what the card itself adds.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_4dp),
                    end = dimensionResource(id = R.dimen.margin_16dp)
                ),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.color_card),
                contentColor = colorResource(id = R.color.color_card)
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp
            )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
            }
        }

        // Period indices map in list order: 0 for day, 1 for week, 2 for month. Clicking the week
        // button, for example, stores 1 in state.currentDateSegment.
        val periods = listOf(
            stringResource(R.string.day), stringResource(R.string.week), stringResource(R.string.month)
        )

        // The period switch and the item rows share one card-coloured rounded column, so the rows
        // sit on the same background as the switch.
        Column(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp), vertical = dimensionResource(id = R.dimen.margin_8dp))
                .background(
                    color = colorResource(id = R.color.color_card), shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
                ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // Uses the same track and chip styling as the main switch, so the two switches look
            // alike.
            Row(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp), vertical = dimensionResource(id = R.dimen.margin_8dp))
                    .background(
                        color = colorResource(id = R.color.gray_6), shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp))
                    ), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                SingleChoiceSegmentedButtonRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(id = R.dimen.margin_4dp))
                ) {
                    // As with the main switch, the local holder drives the highlight and the state
                    // field receives the same index.
                    periods.forEachIndexed { index, option ->
                        SegmentedButton(
                            shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_8dp)),
                            onClick = {
                                checkedDateItem.intValue = index
                                state.currentDateSegment = index
                            },
                            selected = checkedDateItem.intValue == index,
                            enabled = true,
                            modifier = Modifier
                                .height(dimensionResource(id = R.dimen.margin_32dp)),
                            colors = SegmentedButtonDefaults.colors(
                                activeContainerColor = colorResource(id = R.color.color_card),
                                inactiveContainerColor = colorResource(id = R.color.gray_6)
                            ),
                            border = SegmentedButtonDefaults.borderStroke(
                                color = Color.Transparent, width = 0.dp
                            ),
                            icon = {},
                            label = {
                                Text(
                                    text = option, color = colorResource(id = R.color.color_text), fontFamily = googleSansFamily
                                )
                            })
                    }
                }
            }

            // The loop takes its bound from the size of a shuffled copy, which equals the size of
            // saldosItems, and reads items by index in their stored order. An empty list draws no
            // rows.
            for (count in 0 until state.saldosItems.shuffled().size) {
                // Each row is laid out in two parts: the date keeps its natural width on the left,
                // and the sum takes the remaining width.
                Row(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(
                            id = R.dimen.margin_16dp
                        ), vertical = dimensionResource(id = R.dimen.margin_12dp)
                    ), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                ) {
                    // A null date becomes an empty string, so the row still renders, with a blank
                    // left side.
                    Text(
                        text = state.saldosItems[count].date ?: "",
                        modifier = Modifier.align(alignment = Alignment.CenterVertically),
                        color = colorResource(
                            id = R.color.color_text
                        ),
                        fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                        fontFamily = googleSansFamily
                    )
                    // weight(1f) makes the sum fill the space left after the date, and
                    // TextAlign.End pushes its text to the right edge. A null sum shows as empty.
                    Text(
                        text = state.saldosItems[count].sum ?: "", modifier = Modifier
                            .weight(1f)
                            .align(alignment = Alignment.CenterVertically), color = colorResource(
                            id = R.color.color_text
                        ), fontSize = textSizeResource(id = R.dimen.text_size_16sp), fontFamily = googleSansFamily, textAlign = TextAlign.End
                    )
                }
                // A separator follows every row except the one at index 3. With five items,
                // separators appear after rows 0, 1, 2 and 4.
                if (count != 3) Separator()
            }
        }
    }
}

/**
 * The preview renders with a white background in light mode only.
 */
@Preview(
    showBackground = true,
    uiMode = UI_MODE_NIGHT_NO,
    name = "Light mode"
)
@Composable
fun RemainPreview() {
    // Both switches start at index 0, so the remain and day buttons appear selected, with rows
    // taken from DummyData.saldoItems.
    Remain(
        state = RemainState(
            currentSegment = 0,
            currentDateSegment = 0,
            saldosItems = DummyData.saldoItems
        )
    )
}
