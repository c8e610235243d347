/*
 * Renders a list of window elements as a vertical column of styled texts placed at the top centre
 * of a full-size box. WindowPage walks the list once, in order, and picks a text style and spacing
 * for each CommonFormat subtype. Any other element type draws nothing. The isLight flag switches
 * the main text colour between black and white, while the tertiary title always uses gray_2.
 * Titles with empty text and timing blocks with no times are skipped entirely, so they add no
 * padding either.
 */
package ru.garnetix.beauty.business.feature_share.composalbes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textMedium20
import ru.garnetix.beauty.business.common.compose.textMedium22
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.BaseWindowElement
import ru.garnetix.beauty.business.common.data.network.entity.response.windows.CommonFormat
import ru.garnetix.beauty.business.feature_share.R
import ru.garnetix.beauty.business.common.R as CommonR

/**
 * The caller's modifier is applied to the inner Column, not to the outer Box, which always fills
 * the available size. Elements are drawn top to bottom in the order they appear in windowPage.
 */
@Composable
fun WindowPage(
    modifier: Modifier = Modifier,
    isLight: Boolean = false,
    windowPage: ArrayList<BaseWindowElement>,
) {
    // The Box fills its parent and aligns content to the top centre, so the wrap-height column
    // sits at the top and is centred horizontally when it is narrower than the Box.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        // The paddings are chained after the caller's modifier, so the caller's settings wrap them
        // from outside. Top 6dp and bottom 12dp come first, then 16dp on each side.
        Column(
            modifier = modifier
                .padding(
                    top = dimensionResource(R.dimen.margin_6dp),
                    bottom = dimensionResource(R.dimen.margin_12dp)
                )
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The when dispatches on the runtime subtype of each element. The trailing else branch
            // makes any element that is not one of these five formats produce no UI.
            windowPage.forEach{ element ->
                when(element){

                    is CommonFormat.OmegaTitle -> {
                        // OmegaTitle is drawn even when its title is empty, unlike the other
                        // titles. Its 12dp padding applies both above and below the text.
                        Text(
                            text = (element.title),
                            modifier = Modifier
                                .padding(
                                    vertical = dimensionResource(CommonR.dimen.margin_12dp)
                                ),
                            style = textMedium22().copy(
                                color = colorResource(if(isLight) R.color.black else R.color.white)
                            )
                        )
                    }
                    is CommonFormat.PrimaryTitle -> {
                        // The empty check skips both the Text and its 12dp top padding, so an
                        // empty PrimaryTitle leaves no gap.
                        if (element.title.isNotEmpty()) {
                            Text(
                                text = (element.title),
                                modifier = Modifier
                                    .padding(
                                        top = dimensionResource(CommonR.dimen.margin_12dp)
                                    ),
                                style = textMedium20().copy(
                                    color = colorResource(if(isLight) R.color.black else R.color.white)
                                )
                            )
                        }
                    }
                    is CommonFormat.SecondaryTitle -> {
                        // Same skip rule as the primary title. Only the 14-size medium style
                        // differs.
                        if (element.title.isNotEmpty()) {
                            Text(
                                text = (element.title),
                                modifier = Modifier
                                    .padding(
                                        top = dimensionResource(CommonR.dimen.margin_12dp)
                                    ),
                                style = textMedium14().copy(
                                    color = colorResource(if(isLight) R.color.black else R.color.white)
                                ),
                            )
                        }
                    }
                    is CommonFormat.TertiaryTitle -> {
                        // An empty tertiary title skips the whole Row, including its full-width
                        // 12dp top spacing.
                        if (element.title.isNotEmpty()) {
                            // The Row spans the full width with the title as its only child, so
                            // SpaceBetween has no second item to push apart.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        top = dimensionResource(CommonR.dimen.margin_12dp)
                                    ),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // weight(1f) makes the text take all the remaining row width, so a
                                // long title wraps inside the row instead of overflowing. The
                                // colour is gray_2 whatever the value of isLight.
                                Text(
                                    text = (element.title),
                                    modifier = Modifier
                                        .weight(1f),
                                    style = textNormal12()
                                        .copy(
                                            color = colorResource(R.color.gray_2)
                                        )
                                )
                            }
                        }
                    }
                    is CommonFormat.TimingContent -> {
                        // No FlowRow is emitted for an empty times list, so its 12dp top and 8dp
                        // bottom padding disappear too.
                        if (element.times.isNotEmpty()) {
                            // FlowRow moves items onto a new line when they no longer fit the
                            // width, keeping a 16dp horizontal gap between neighbours. Items in
                            // each line are centred vertically.
                            FlowRow(
                                modifier = Modifier
                                    .padding(
                                        top = dimensionResource(R.dimen.margin_12dp),
                                        bottom = dimensionResource(R.dimen.margin_8dp)
                                    ),
                                horizontalArrangement = Arrangement.spacedBy(
                                    dimensionResource(R.dimen.margin_16dp)
                                ),
                                itemVerticalAlignment = Alignment.CenterVertically
                            ){
                                // The index is used only to read the item. Each item is shown
                                // through its toString output.
                                element.times.indices.forEach { index ->
                                    val slotItem = element.times[index]
                                    Text(
                                        text = buildAnnotatedString {
                                            // The "tnum" font feature asks for tabular figures, so
                                            // every digit takes the same width and times with the
                                            // same number of digits line up across rows.
                                            withStyle(style = SpanStyle(fontFeatureSettings = "tnum")) {
                                                append(slotItem.toString())
                                            }
                                        },
                                        modifier = Modifier
                                            .padding(
                                                start = if (slotItem.toString()
                                                        .contains("P", ignoreCase = true)
                                                ) {
                                                    // The 1dp start padding applies when the item's text
                                                    // contains "P" in either case. For example, "2:30
                                                    // pm" gets 1dp, while "14:30" falls to the 0dp
                                                    // branch below.
                                                    1.dp
                                                } else {
                                                    0.dp
                                                }
                                            ),
                                        style = textNormal14().copy(
                                            color = colorResource(
                                                if (isLight) R.color.black
                                                else R.color.white
                                            )
                                        )
                                    )
                                }
                            }
                        }
                    }
                    else -> Unit
                }
            }
        }
    }
}
