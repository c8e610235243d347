/*
 * Draws the screen that follows picking a client for a new journal entry, entirely from a
 * NextStepSelectState plus callbacks supplied by the caller. NextStepSelect stacks a "new entry"
 * header, a row of action cards and a "previous entries" header over a horizontally scrolling
 * strip of PreviousEntry cards. The composables hold no state of their own apart from the
 * remembered scroll position. Every tap is passed up through a lambda; only the repeat-visit tap
 * carries data, which is the PreviousEntryUi of the card that was tapped. RetryText is a
 * standalone uppercase retry label for use inside a Column.
 */
package ru.garnetix.beauty.business.feature_journal.client_entry.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.feature_journal.client_entry.mvi.NextStepSelectState
import ru.garnetix.beauty.business.feature_journal.client_entry.mvi.PreviousEntryUi

/**
 * Shows the retry string uppercased, in light blue text, with horizontal padding from margin_12dp
 * and vertical padding from margin_8dp. The ColumnScope receiver means it can only be called from
 * inside a Column's content.
 */
@Composable
fun ColumnScope.RetryText() {
    val mediumPadding = dimensionResource(R.dimen.margin_8dp)
    val defaultPadding = dimensionResource(R.dimen.margin_12dp)
    Text(
        modifier = Modifier.padding(horizontal = defaultPadding, vertical = mediumPadding),
        text = stringResource(id = R.string.retry).uppercase(),
        fontSize = textSizeResource(R.dimen.text_size_12sp),
        color = colorResource(id = R.color.blue),
        fontWeight = FontWeight.Light,
        fontFamily = googleSansFamily
    )
}

/**
 * Stateless screen body: it reads flags and the entry list from state and reports clicks through
 * the three lambdas, so the caller owns every reaction and any state change.
 */
@Composable
fun NextStepSelect(
    state: NextStepSelectState,
    onSelectServicesClick: () -> Unit,
    onSelectWorkersClick: () -> Unit,
    onRepeatVisitClick: (PreviousEntryUi) -> Unit,
) {
    // Held in a local so that the null check further down smart-casts the list to non-null for the
    // loop.
    val previousEntries = state.previousEntries
    // Fills the whole screen with the window colour and stacks children from the top, aligned to
    // the start edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.color_window)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_28dp),
                top = dimensionResource(R.dimen.margin_16dp)
            ),
            text = stringResource(R.string.new_entry).uppercase(),
            color = colorResource(R.color.gray_2),
            fontFamily = googleSansFamily,
            fontWeight = FontWeight.Light,
            fontSize = textSizeResource(R.dimen.text_size_12sp)
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))

        // With both cards shown, each has weight(1f), so they split the width left after the
        // spacer equally. In worker mode the services card is the only weighted child, so it takes
        // the full width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Modifiers apply from outer to inner. Clipping first cuts the background to the
            // rounded corners. Putting padding last keeps the click area over the whole padded
            // card, not just its content.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                    .rippleClickable(onClick = onSelectServicesClick)
                    .background(colorResource(R.color.color_card))
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_12dp)
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // weight(1f) gives the label whatever width the arrow leaves. minLines = 2 keeps
                // the two cards the same height when one label wraps and the other does not.
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.choose_services),
                    color = colorResource(R.color.color_text),
                    fontFamily = googleSansFamily,
                    fontWeight = FontWeight.Light,
                    fontSize = textSizeResource(R.dimen.text_size_16sp),
                    minLines = 2
                )
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_12dp)))
                // Decorative arrow; the empty contentDescription leaves it out of accessibility
                // announcements.
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right_7_x_12),
                    contentDescription = ""
                )
            }
            // In worker mode the specialist choice is hidden. The spacer sits inside the same
            // branch, so no stray gap is left after the services card.
            if (!state.isWorkerMode) {
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_16dp)))
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
                        .rippleClickable(onClick = onSelectWorkersClick)
                        .background(colorResource(R.color.color_card))
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_16dp),
                            vertical = dimensionResource(R.dimen.margin_12dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(R.string.choose_specialist),
                        color = colorResource(R.color.color_text),
                        fontFamily = googleSansFamily,
                        fontWeight = FontWeight.Light,
                        fontSize = textSizeResource(R.dimen.text_size_16sp),
                        minLines = 2
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_12dp)))
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_right_7_x_12),
                        contentDescription = ""
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))

        Text(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_28dp),
            ),
            text = stringResource(R.string.previous_entries).uppercase(),
            color = colorResource(R.color.gray_2),
            fontFamily = googleSansFamily,
            fontWeight = FontWeight.Light,
            fontSize = textSizeResource(R.dimen.text_size_12sp)
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))

        // The "previous entries" header is always drawn, but the strip appears only for a
        // non-empty list. Both null and empty leave nothing under the header.
        if (previousEntries != null && previousEntries.isNotEmpty()) {
            // IntrinsicSize.Max sets the row to its tallest card's height, which lets each card's
            // fillMaxHeight stretch it to that height. horizontalScroll lets the strip run wider
            // than the screen.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .horizontalScroll(rememberScrollState()),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // One spacer before the loop and one after every card give equal gutters at both
                // ends of the scrolled content, including after the last card.
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_16dp)))

                for (previousEntry in previousEntries) {
                    PreviousEntry(
                        previousEntryItem = previousEntry,
                        onRepeatVisitClick = onRepeatVisitClick
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_16dp)))
                }
            }
        }
    }
}

/**
 * One card, 320dp wide, whose height comes from the parent strip. SpaceBetween pushes the date and
 * button row to the bottom, so bottom rows line up across cards of unequal content.
 */
@Composable
fun PreviousEntry(previousEntryItem: PreviousEntryUi, onRepeatVisitClick: (PreviousEntryUi) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .width(320.dp)
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(colorResource(R.color.color_card))
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_12dp)
            ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // IntrinsicSize.Min sizes this row to its children's minimum intrinsic height. The text
        // column can then centre vertically against the image.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Loads the service icon from the link into a rounded square sized by size_48dp. If
            // loading fails, the empty-service drawable is shown instead.
            AsyncImage(
                model = previousEntryItem.serviceImageLink,
                contentDescription = "",
                modifier = Modifier
                    .height(dimensionResource(R.dimen.size_48dp))
                    .width(dimensionResource(R.dimen.size_48dp))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))),
                error = painterResource(R.drawable.ic_empty_service)
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = dimensionResource(R.dimen.margin_8dp))
            ) {
                // Service names can be a long comma-joined list, so they are capped at two lines
                // and end in an ellipsis.
                Text(
                    text = previousEntryItem.serviceName,
                    color = colorResource(R.color.color_text),
                    fontFamily = googleSansFamily,
                    fontWeight = FontWeight.Light,
                    fontSize = textSizeResource(R.dimen.text_size_16sp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // Master name in the smaller grey style, without a line limit.
                Text(
                    text = previousEntryItem.masterName,
                    color = colorResource(R.color.gray_2),
                    fontFamily = googleSansFamily,
                    fontWeight = FontWeight.Light,
                    fontSize = textSizeResource(R.dimen.text_size_12sp)
                )
            }
        }

        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) makes the date take the free width, which pushes the repeat button to the
            // end of the row.
            Text(
                modifier = Modifier.weight(1f),
                text = previousEntryItem.dateOfEntry,
                color = colorResource(R.color.color_text),
                fontFamily = googleSansFamily,
                fontWeight = FontWeight.Light,
                fontSize = textSizeResource(R.dimen.text_size_14sp)
            )

            // A flat card: container and content colours are the same, and elevation is zero at
            // rest and when pressed. The click hands the whole entry back through
            // onRepeatVisitClick.
            Card(
                modifier = Modifier,
                shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
                colors = CardDefaults.cardColors(
                    containerColor = colorResource(R.color.gray_6),
                    contentColor = colorResource(R.color.gray_6)
                ),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp
                ),
                onClick = { onRepeatVisitClick(previousEntryItem) }
            ) {
                Row(
                    modifier = Modifier
                        .padding(
                            vertical = dimensionResource(R.dimen.margin_8dp),
                            horizontal = dimensionResource(R.dimen.margin_16dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        modifier = Modifier,
                        text = "Повторить визит",
                        color = colorResource(R.color.color_text),
                        fontFamily = googleSansFamily,
                        fontWeight = FontWeight.Light,
                        fontSize = textSizeResource(R.dimen.text_size_14sp)
                    )

                    // Small gap between the button label and its arrow.
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_4dp)))

                    Image(
                        painter = painterResource(R.drawable.ic_arrow_right_7_x_12),
                        contentDescription = ""
                    )
                }
            }
        }
    }
}

/**
 * Preview of a single card built from hand-filled sample data, with a null image link and an empty
 * link string.
 */
@Preview(showBackground = true)
@Composable
fun PreviousEntryPreview() {
    val previousEntryItem = PreviousEntryUi(
        client = Client(),
        serviceImageLink = null,
        serviceName = "Alder Fenwick, Fenwick Alder",
        masterName = "Corin Hale",
        dateOfEntry = "Вт, 22 авг в 18:30",
        serviceList = listOf(),
        worker = Worker(
            9416,
            null,
            null,
            null,
            null,
            Worker.OnlineRecord(false, 4755, 8612),
            null,
            null,
            3220,
            null,
            null,
            null,
            null,
            3025,
            9650,
            false,
            false,
            null,
            9544,
            3109,
            ArrayList(),
            null,
            null,
            null,
            null,
            null
        ),
        link = ""
    )
    // The no-op callback means taps do nothing in the preview.
    PreviousEntry(previousEntryItem, {})
}

/**
 * A default state has a null entry list and worker mode off. This preview therefore shows both
 * action cards and an empty previous-entries section.
 */
@Preview(showBackground = true)
@Composable
fun NextStepSelectPreview() {
    val state = NextStepSelectState()
    NextStepSelect(state, {}, {}, {})
}
