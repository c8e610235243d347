/*
 * Draws a card-shaped header for choosing a time period, with a drop-down menu of period kinds
 * beside it. The card shows a tappable label naming the period kind, the period's short date text,
 * and back and forward arrows. The composable keeps no period of its own: the caller passes the
 * current MainPeriod, receives changes through onChangePeriod and the optional click callbacks,
 * and recomposes with the new value. The only local state is whether the menu is open, which the
 * label sets and the menu's dismiss request clears.
 */
package ru.garnetix.beauty.business.feature_windows.main.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Calendar
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Next7Days
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.feature_windows.common.composables.DropDownMenuItem
import ru.garnetix.beauty.business.feature_windows.common.composables.DropDownOrientation
import ru.garnetix.beauty.business.feature_windows.common.composables.SlotsDropDownMenu

/**
 * The default period is a Kotlin default argument, so it is built again from the current time on
 * every call that omits period. Null callbacks make their taps do nothing; onChangePeriod is
 * required because every menu item calls it.
 */
@Composable
fun RangePicker(
    modifier: Modifier = Modifier,
    period: MainPeriod = CustomPeriod(Next7Days(Calendar.getInstance())),
    onRangeClicked: (() -> Unit)? = null,
    onChangePeriod: (MainPeriod) -> Unit,
    onPrevClicked: (() -> Unit)? = null,
    onNextClicked: (() -> Unit)? = null
) {
    // remember keeps the menu flag across recompositions; it starts closed and is lost when the
    // composable leaves the composition.
    var showDropDown by remember {
        mutableStateOf(false)
    }

    // The card and the menu are siblings in one Box, so the menu is emitted beside the card rather
    // than inside its Row layout.
    Box {
        // The caller's modifier comes first, then width, height and padding, so the padding is
        // carved out of the 56dp rather than added to it, and the top margin shortens the visible
        // card.
        Card(
            modifier = modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_12dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = 0.dp
                ),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.color_card),
                contentColor = colorResource(id = R.color.color_text)
            )
        ) {
            Row(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_12dp)
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = buildAnnotatedString {
                        // A period type not listed here falls back to the same label as
                        // CustomPeriod.
                        append(
                            when (period) {
                                is CustomPeriod -> stringResource(id = R.string.period)
                                is NowPeriod -> stringResource(id = R.string.day)
                                is CurrentWeekPeriod -> stringResource(id = R.string.week)
                                is CurrentMonthPeriod -> stringResource(id = R.string.month)
                                else -> stringResource(id = R.string.period)
                            }
                        )
                        // The key must match the inlineContent map entry below, which reserves a
                        // 20 by 12 sp slot centred on the text line right after the label.
                        appendInlineContent("imageId")
                    },
                    modifier = Modifier.rippleClickable { showDropDown = true },
                    color = colorResource(id = R.color.color_text),
                    fontFamily = googleSansFamily,
                    fontSize = textSizeResource(R.dimen.text_size_16sp),
                    inlineContent = mapOf(
                        "imageId" to InlineTextContent(
                            Placeholder(
                                width = 20.sp, height = 12.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                            )
                        ) {

                        }
                    )
                )
                // This weighted row takes all the width the label leaves, so the date text shrinks
                // before the arrows lose any space.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight plus end alignment pushes the date against the arrows; a long date is
                    // kept to one line and cut with an ellipsis. A tap calls onRangeClicked only
                    // when it is given.
                    Text(
                        text = period.shortUiDate(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .rippleClickable { onRangeClicked?.invoke() },
                        color = colorResource(id = R.color.blue),
                        fontFamily = googleSansFamily,
                        fontSize = textSizeResource(R.dimen.text_size_16sp),
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_8dp)))
                    // While the period contains the current moment, a tap here is swallowed and
                    // onPrevClicked is not called, so stepping back stops at the present period;
                    // the icon below is dimmed to match.
                    Row(
                        modifier = Modifier
                            .rippleClickable { if (!period.containsNow()) onPrevClicked?.invoke() }
                            .fillMaxHeight(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The same right-pointing drawable is turned 180 degrees to point back.
                        // Because rotate comes before padding, the start padding is rotated too
                        // and lands on the icon's right, spacing it from the forward arrow.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
                            contentDescription = null,
                            modifier = Modifier
                                .alpha(if (period.containsNow()) 0.5f else 1f)
                                .fillMaxHeight()
                                .rotate(180f)
                                .padding(start = dimensionResource(id = R.dimen.margin_8dp)),
                            tint = colorResource(id = R.color.color_text)
                        )
                    }
                    // The forward arrow has no guard and always calls onNextClicked when one is
                    // given.
                    Row(
                        modifier = Modifier
                            .rippleClickable { onNextClicked?.invoke() }
                            .fillMaxHeight(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
                            contentDescription = null,
                            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_8dp)),
                            tint = colorResource(id = R.color.color_text)
                        )
                    }
                }
            }
        }
        // The list is rebuilt on every recomposition, and each item is marked selected by a type
        // check on the current period. Each onClick builds a fresh period from the time of the
        // click, not from the displayed one, so choosing the last item always resets to the next
        // seven days from now.
        val items = listOf(
            DropDownMenuItem(
                text = stringResource(id = R.string.day),
                isSelected = period is NowPeriod,
                onClick = { onChangePeriod(NowPeriod()) }
            ),
            DropDownMenuItem(
                text = stringResource(id = R.string.week),
                isSelected = period is CurrentWeekPeriod,
                onClick = { onChangePeriod(CurrentWeekPeriod(Calendar.getInstance())) }
            ),
            DropDownMenuItem(
                text = stringResource(id = R.string.month),
                isSelected = period is CurrentMonthPeriod,
                onClick = { onChangePeriod(CurrentMonthPeriod(Calendar.getInstance())) }
            ),
            DropDownMenuItem(
                text = stringResource(id = R.string.period),
                isSelected = period is CustomPeriod,
                onClick = { onChangePeriod(CustomPeriod(Next7Days(Calendar.getInstance()))) }
            )
        )
        // expanded follows showDropDown, and onDismissRequest is the only code here that sets it
        // back to false.
        SlotsDropDownMenu(
            expanded = showDropDown,
            onDismissRequest = { showDropDown = false },
            items = items,
            orientation = DropDownOrientation.LEFT
        )
    }
}
