/*
 * Draws a card that shows the selected reporting period and lets the user change it, with a
 * dropdown of period types and arrows for stepping to the previous or next period. The card is the
 * anchor for the menu, and the local showDropDown flag links them: tapping the period label opens
 * the menu, and choosing an item or dismissing it closes the menu. Every change is sent out
 * through the optional callbacks, and the composable never replaces the period it is given, so the
 * caller must pass a new one to update the display.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.sp
import java.util.Calendar

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentYearPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.FixedNow
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.utils.BusinessUtils

/**
 * Every callback is nullable, and a null callback turns its tap into a no-op. The default period
 * is built from the current time each time the argument is left out.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PeriodPicker(
    modifier: Modifier = Modifier,
    containerColor: Color? = null,
    contentColor: Color? = null,
    period: MainPeriod = FixedNow(Calendar.getInstance()),
    iconColor: Color? = null,
    onNextClicked: (() -> Unit)? = null,
    onPrevClicked: (() -> Unit)? = null,
    onPeriodTypeClicked: ((MainPeriod) -> Unit)? = null,
    onCustomPeriodClicked: ((MainPeriod) -> Unit)? = null,
    onPeriodSelectClicked: ((MainPeriod) -> Unit)? = null,
    listPeriod: List<MainPeriod>? = null,
    abilityToChooseNextPeriod: Boolean? = false
) {
    // This flag is the only thing that opens the menu, and remember keeps its value across
    // recompositions.
    var showDropDown by remember { mutableStateOf(false) }

    // The empty onExpandedChange stops the box from toggling itself, so only the label tap opens
    // the menu.
    ExposedDropdownMenuBox(
        expanded = showDropDown,
        onExpandedChange = {}
    ) {
        // The 30% alpha from copy applies only to the white_or_black fallback, not to a color the
        // caller passes in.
        Card(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    end = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(R.dimen.margin_12dp)
                )
                .menuAnchor(),
            shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
            colors = CardDefaults.cardColors(
                containerColor = containerColor ?: colorResource(R.color.white_or_black)
                    .copy(alpha = 0.3f),
                contentColor = contentColor ?: colorResource(R.color.white_or_black)
                    .copy(alpha = 0.3f)
            )
        ) {
            // The left side holds the type label and the right side holds the date and arrows;
            // Alignment.Top keeps the label level with the top of the taller right side.
            Row(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_12dp)
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The key "imageId" must match the appendInlineContent call below, or the selector
                // icon will not render. Its size is given in sp, so the icon scales with the text.
                val inlineTextContent = mapOf(
                    "imageId" to InlineTextContent(
                        Placeholder(
                            width = 20.sp,
                            height = 12.sp,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                        )
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_selector),
                            contentDescription = "",
                            modifier = Modifier.fillMaxSize(),
                            tint = iconColor ?: colorResource(R.color.white)
                        )
                    }
                )

                Text(
                    text = buildAnnotatedString {
                        // Kotlin picks the first matching branch, so this order matters if one of
                        // these period types extends another. Any unlisted type gets the same
                        // label as FixedNow.
                        append(
                            when (period) {
                                is FixedNow -> stringResource(R.string.in_the_end_of_the_day)
                                is NowPeriod -> stringResource(R.string.for_a_day)
                                is CurrentWeekPeriod -> stringResource(R.string.for_week)
                                is CurrentMonthPeriod -> stringResource(R.string.for_month)
                                is CustomPeriod -> stringResource(R.string.for_period)
                                is CurrentYearPeriod -> stringResource(R.string.for_a_year)
                                else -> stringResource(R.string.in_the_end_of_the_day)
                            }
                        )
                        // This puts the selector icon straight after the label text, so the label
                        // and icon act as one tap target that opens the menu.
                        appendInlineContent("imageId")
                    },
                    modifier = Modifier
                        .rippleClickable { showDropDown = true },
                    color = contentColor ?: colorResource(R.color.white),
                    fontFamily = googleSansFamily,
                    fontSize = textSizeResource(R.dimen.text_size_16sp),
                    inlineContent = inlineTextContent
                )

                // The weight gives this row all the width left after the label, so the date and
                // arrows sit at the right edge.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Because of its weight the date fills the space before the arrows. It is
                    // right-aligned and cut to one ellipsized line, so a long custom range cannot
                    // push the arrows out of the card.
                    Text(
                        text = period.shortUiDate(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .rippleClickable { onPeriodSelectClicked?.invoke(period) },
                        color = contentColor ?: colorResource(R.color.white),
                        fontFamily = googleSansFamily,
                        fontSize = textSizeResource(R.dimen.text_size_16sp),
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    // A CustomPeriod shows no arrows, so stepping is offered only for the
                    // fixed-length period types.
                    if (period !is CustomPeriod) {
                        Spacer(Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                        // The previous arrow has no limit and calls onPrevClicked on every tap.
                        Row(
                            modifier = Modifier
                                .rippleClickable { onPrevClicked?.invoke() }
                                .fillMaxHeight(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // This is the right-pointing arrow drawable turned 180 degrees, so it
                            // points left.
                            Icon(
                                painter = painterResource(R.drawable.ic_arrow_right_7_x_12),
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .rotate(180f)
                                    .padding(
                                        start = dimensionResource(R.dimen.margin_8dp)
                                    ),
                                tint = iconColor ?: colorResource(R.color.white)
                            )
                        }
                        Row(
                            modifier = Modifier
                                .rippleClickable {
                                    // When abilityToChooseNextPeriod is false, forward steps stop
                                    // once the period contains now, which keeps the user from
                                    // moving into the future. When it is true, every tap goes
                                    // through. When it is null, neither branch matches, so a tap
                                    // does nothing.
                                    if (!period.containsNow() && abilityToChooseNextPeriod == false) {
                                        onNextClicked?.invoke()
                                    } else if (abilityToChooseNextPeriod == true) {
                                        onNextClicked?.invoke()
                                    }
                                }
                                .fillMaxHeight(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The arrow is dimmed to half alpha in exactly the case where the
                            // false flag blocks the tap, so the user can see it is disabled. With
                            // a null flag the arrow stays fully opaque.
                            Icon(
                                painter = painterResource(R.drawable.ic_arrow_right_7_x_12),
                                contentDescription = null,
                                modifier = Modifier
                                    .alpha(
                                        if (period.containsNow() && abilityToChooseNextPeriod == false)
                                            0.5f else 1f
                                    )
                                    .padding(
                                        start = dimensionResource(R.dimen.margin_8dp)
                                    ),
                                tint = iconColor ?: colorResource(R.color.white)
                            )
                        }
                    }
                }
            }
        }

        // Dismissing the menu only resets the flag and sends no callback. The 16dp offset moves
        // the menu inside the card's 16dp side margin.
        DropdownMenu(
            expanded = showDropDown,
            onDismissRequest = { showDropDown = false },
            modifier = Modifier
                .background(colorResource(R.color.color_card))
                .crop(vertical = dimensionResource(R.dimen.margin_8dp)),
            offset = DpOffset(
                x = dimensionResource(R.dimen.margin_16dp),
                y = dimensionResource(R.dimen.margin_16dp)
            )
        ) {
            // If listPeriod is null, the menu falls back to five fresh periods built at
            // composition time. CurrentYearPeriod is not among them, so the year option appears
            // only when the caller supplies it in listPeriod.
            val periods = listPeriod ?: listOf(
                FixedNow(Calendar.getInstance()),
                NowPeriod(Calendar.getInstance()),
                CurrentWeekPeriod(Calendar.getInstance()),
                CurrentMonthPeriod(Calendar.getInstance()),
                CustomPeriod(BusinessUtils.initDefault())
            )

            // Each item's label uses the same type-to-string mapping as the card label, so any
            // change to one mapping should be made in the other too.
            periods.forEach { item ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = when (item) {
                                is FixedNow -> stringResource(R.string.in_the_end_of_the_day)
                                is NowPeriod -> stringResource(R.string.for_a_day)
                                is CurrentWeekPeriod -> stringResource(R.string.for_week)
                                is CurrentMonthPeriod -> stringResource(R.string.for_month)
                                is CustomPeriod -> stringResource(R.string.for_period)
                                is CurrentYearPeriod -> stringResource(R.string.for_a_year)
                                else -> stringResource(R.string.in_the_end_of_the_day)
                            },
                            color = colorResource(R.color.color_text),
                            fontFamily = googleSansFamily
                        )
                    },
                    onClick = {
                        if (item is CustomPeriod) {
                            // A CustomPeriod goes to its own callback, presumably so the caller
                            // can ask for a range first; every other type goes to
                            // onPeriodTypeClicked. Both paths then close the menu.
                            onCustomPeriodClicked?.invoke(item)
                        } else {
                            onPeriodTypeClicked?.invoke(item)
                        }
                        showDropDown = false
                    }
                )
            }
        }
    }
}
