/*
 * Renders one employee's retention summary as a tappable card: a header row with avatar, name,
 * category and a compared donut chart, and a details block that is shown only while isExpanded is
 * true. EmployeeCard takes every figure as a ready-made string plus integer percentages and
 * forwards the detail values unchanged to DetailsArea. DetailsArea places them in a
 * ConstraintLayout, with a visited column on the left and a two-by-two recoverability grid of
 * RecoverabilityItem cells on the right, split by a vertical line. The card keeps no state of its
 * own: the caller drives expansion and supplies all three click callbacks.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.blue
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textMedium20
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textNormal20
import ru.garnetix.beauty.business.common.compose.donut_diagram.ComparedDonutChart

/**
 * Stateless card; the caller must flip isExpanded, usually from onItemClick, for the details to
 * appear or hide. Counts arrive as display strings, while percentages are Ints passed straight
 * through to the detail cells.
 */
@Composable
fun EmployeeCard(
    modifier: Modifier = Modifier,
    avatarUrl: String?,
    name: String,
    category: String,
    shortName: String,
    progressPercent: String,
    totalCount: Int,
    currentCount: Int,
    isExpanded: Boolean,
    totalVisited: String,
    newVisited: String,
    newVisitedPercent: Int,
    totalReturned: String,
    totalReturnedPercent: Int,
    totalLost: String,
    totalLostPercent: Int,
    newReturned: String,
    newReturnedPercent: Int,
    newLost: String,
    newLostPercent: Int,
    onItemClick: () -> Unit,
    onTotalLostClick: () -> Unit,
    onNewLostClick: () -> Unit,
) {
    val cardShape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
    // The clip comes before the background, so the card colour is drawn inside the rounded
    // corners. The click handler passes null for both interaction source and indication, so a tap
    // calls onItemClick without any press highlight.
    Column(
        modifier = modifier
            .clip(cardShape)
            .clickable(interactionSource = null, indication = null) {
                onItemClick()
            }
            .background(colorResource(R.color.color_card))
            .fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_16dp),
                top = dimensionResource(R.dimen.margin_12dp),
                end = dimensionResource(R.dimen.margin_16dp)
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The avatar gets shortName, not name, so the initials fallback shows the short form,
            // for example "SN" in the preview.
            Avatar48(avatarUrl = avatarUrl, name = shortName)
            // weight(1f) gives the text column all width left over after the avatar and the fixed
            // 48dp chart, which keeps the chart pinned to the row's end.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = dimensionResource(R.dimen.margin_16dp)),
            ) {
                Text(name, color = colorResource(R.color.color_text), style = textNormal16())
                Text(
                    category,
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_8dp)),
                    color = colorResource(R.color.color_text),
                    style = textNormal14(),
                )
            }
            // The raw counts go in as percent and comparedPercent with no scaling, so in the
            // preview currentCount 66 and totalCount 55 reach the chart as 66 and 55. The centre
            // label is the separate progressPercent string.
            ComparedDonutChart(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.size_48dp)),
                percentText = progressPercent,
                style = textMedium14().blue(),
                percent = currentCount,
                comparedPercent = totalCount,
                innerWidth = 4.dp,
                outerWidth = 4.dp
            )
        }
        AnimatedVisibility(visible = !isExpanded) { }
        // The details are composed only while expanded, and AnimatedVisibility animates their
        // entry and exit, so the card height changes smoothly on each toggle.
        AnimatedVisibility(visible = isExpanded) {
            DetailsArea(
                totalVisited = totalVisited,
                newVisited = newVisited,
                newVisitedPercent = newVisitedPercent,
                totalReturned = totalReturned,
                totalReturnedPercent = totalReturnedPercent,
                totalLost = totalLost,
                totalLostPercent = totalLostPercent,
                newReturned = newReturned,
                newReturnedPercent = newReturnedPercent,
                newLost = newLost,
                newLostPercent = newLostPercent,
                onTotalLostClick = onTotalLostClick,
                onNewLostClick = onNewLostClick
            )
        }
    }
}

/**
 * Circular 48dp avatar with three fallbacks chosen in order: remote image, then text initials,
 * then a bundled placeholder icon.
 */
@Composable
private fun Avatar48(avatarUrl: String?, name: String?) {
    val avatarSize = dimensionResource(R.dimen.size_48dp)
    Box(
        modifier = Modifier
            .size(avatarSize)
            .clip(CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // An empty URL counts like null. So with avatarUrl "" and name "SN" the grey initials
        // circle is shown, and with a blank name such as "  " the default icon is used instead.
        if (!avatarUrl.isNullOrEmpty()) {
            AsyncImage(
                model = avatarUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else if (!name.isNullOrBlank()) {
            // The inner Box repeats the size and the circle clip so that its grey fill also forms
            // a full 48dp circle behind the text.
            Box(
                modifier = Modifier
                    .size(avatarSize)
                    .clip(CircleShape)
                    .background(colorResource(R.color.gray_2)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = name,
                    color = colorResource(R.color.white),
                    style = textMedium20()
                )
            }
        } else {
            // Reached when there is no URL and no non-blank name; Crop fills the circle that the
            // outer clip cuts.
            Image(
                painter = painterResource(R.drawable.ic_user_ava),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/**
 * Lays out the expanded statistics. Every child is placed with constrainAs against the references
 * created below, so adding a view means adding a reference to the destructured list as well.
 */
@Composable
private fun DetailsArea(
    modifier: Modifier = Modifier,
    totalVisited: String,
    newVisited: String,
    newVisitedPercent: Int,
    totalReturned: String,
    totalReturnedPercent: Int,
    totalLost: String,
    totalLostPercent: Int,
    newReturned: String,
    newReturnedPercent: Int,
    newLost: String,
    newLostPercent: Int,
    onTotalLostClick: () -> Unit,
    onNewLostClick: () -> Unit,
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(R.dimen.margin_12dp))
    ) {
        // createRefs returns the references in order, so the thirteen names here are positional
        // and must each be given to exactly one constrainAs.
        val (
            filterVisited,
            recoverabilityHeader,
            verticalSeparator,
            totalVisitedCount,
            totalVisitedLabel,
            horizontalSeparator,
            newVisitedCount,
            newVisitedValue,
            newClientsLabel,
            totalReturnedView,
            totalLostView,
            newReturnedView,
            newLostView,
        ) = createRefs()

        // Full-width title on top; every other element hangs, directly or indirectly, from its
        // bottom edge.
        Text(
            stringResource(R.string.filter_visited),
            modifier = Modifier
                .constrainAs(filterVisited) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    width = Dimension.fillToConstraints
                }
                .padding(bottom = dimensionResource(R.dimen.margin_12dp)),
            style = textMedium16(),
        )
        // Its start is tied to the vertical separator's end, which is what sets the left edge of
        // the whole recoverability grid below.
        Text(
            stringResource(R.string.recoverability),
            modifier = Modifier
                .constrainAs(recoverabilityHeader) {
                    start.linkTo(verticalSeparator.end)
                    end.linkTo(parent.end)
                    top.linkTo(filterVisited.bottom)
                    width = Dimension.fillToConstraints
                }
                .padding(bottom = dimensionResource(R.dimen.margin_12dp)),
            style = textMedium16(),
        )
        // A 1dp line between the visited count and the recoverability header, stretched from the
        // title's bottom down to the bottom of the new-clients label, so its height follows the
        // left column's content.
        Box(
            modifier = Modifier
                .constrainAs(verticalSeparator) {
                    start.linkTo(totalVisitedCount.end)
                    end.linkTo(recoverabilityHeader.start)
                    top.linkTo(filterVisited.bottom)
                    bottom.linkTo(newClientsLabel.bottom)
                    width = Dimension.value(1.dp)
                    height = Dimension.fillToConstraints
                }
                .background(colorResource(R.color.color_separator))
        )
        // The total visited count is anchored top-left; its end edge is also the start anchor for
        // the separator and the "in total" label.
        Text(
            totalVisited,
            modifier = Modifier.constrainAs(totalVisitedCount) {
                top.linkTo(filterVisited.bottom)
                start.linkTo(parent.start)
            },
            style = textNormal20(),
        )
        // Centred vertically on the count, and with horizontalBias 0.98 it sits 98% of the way
        // across the free space between the count's end and the parent end; with 200dp free it
        // starts 196dp after the count.
        Text(
            stringResource(R.string.in_total),
            modifier = Modifier.constrainAs(totalVisitedLabel) {
                start.linkTo(totalVisitedCount.end)
                end.linkTo(parent.end)
                top.linkTo(totalVisitedCount.top)
                bottom.linkTo(totalVisitedCount.bottom)
                horizontalBias = 0.98f
            },
            style = textMedium14(),
        )
        // Spans from the parent start to the end of the "in total" label, tying the width of the
        // left column's lower part to that label's position.
        Box(
            modifier = Modifier
                .constrainAs(horizontalSeparator) {
                    top.linkTo(totalVisitedLabel.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(totalVisitedLabel.end)
                    width = Dimension.fillToConstraints
                }
                .padding(dimensionResource(R.dimen.margin_16dp))
                .background(colorResource(R.color.color_separator))
        )
        // This zero-size Spacer is an anchor just below horizontalSeparator. newVisitedValue hangs
        // under it and newReturnedView shares its top, so those two start on the same line.
        Spacer(
            modifier = Modifier.constrainAs(newVisitedCount) {
                top.linkTo(horizontalSeparator.bottom)
                start.linkTo(parent.start)
            },
        )
        // Placed under the anchor Spacer and aligned to the left edge of horizontalSeparator.
        ValueWithPercent(
            modifier = Modifier.constrainAs(newVisitedValue) {
                start.linkTo(horizontalSeparator.start)
                top.linkTo(newVisitedCount.bottom)
            },
            value = newVisited,
            percent = newVisitedPercent,
        )
        // The label sits under the new-visited value; its bottom is where the vertical separator
        // ends.
        Text(
            stringResource(R.string.new_clients),
            modifier = Modifier.constrainAs(newClientsLabel) {
                start.linkTo(newVisitedValue.start)
                top.linkTo(newVisitedValue.bottom)
            },
            color = colorResource(R.color.color_text),
            style = textMedium14()
        )

        // Top-left cell of the grid: the overall returned figure in blue, under the recoverability
        // header.
        RecoverabilityItem(
            modifier = Modifier.constrainAs(totalReturnedView) {
                start.linkTo(recoverabilityHeader.start)
                top.linkTo(recoverabilityHeader.bottom)
            },
            value = totalReturned,
            percent = totalReturnedPercent,
            title = stringResource(R.string.returned),
            color = colorResource(R.color.blue),
        )

        // With horizontalBias 0 the lost cell is pushed hard against the returned cell's end
        // rather than centred in the remaining space. It is the only total cell that reacts to
        // taps.
        RecoverabilityItem(
            modifier = Modifier.constrainAs(totalLostView) {
                start.linkTo(totalReturnedView.end)
                top.linkTo(recoverabilityHeader.bottom)
                end.linkTo(parent.end)
                horizontalBias = 0f
            },
            value = totalLost,
            percent = totalLostPercent,
            title = stringResource(R.string.lost),
            color = colorResource(R.color.red),
            showArrow = true,
            onClick = {
                onTotalLostClick()
            },
        )

        // Sharing the anchor Spacer's top puts the new-client returned figure on the same line as
        // the new-visited value on the left.
        RecoverabilityItem(
            modifier = Modifier.constrainAs(newReturnedView) {
                start.linkTo(recoverabilityHeader.start)
                top.linkTo(newVisitedCount.top)
            },
            value = newReturned,
            percent = newReturnedPercent,
            title = stringResource(R.string.returned),
            color = colorResource(R.color.green),
        )

        // This cell has no bias set, so it is centred in the space between newReturnedView and the
        // parent end, and its top and bottom links centre it vertically on that cell.
        RecoverabilityItem(
            modifier = Modifier.constrainAs(newLostView) {
                start.linkTo(newReturnedView.end)
                top.linkTo(newReturnedView.top)
                end.linkTo(parent.end)
                bottom.linkTo(newReturnedView.bottom)
            },
            value = newLost,
            percent = newLostPercent,
            title = stringResource(R.string.lost),
            color = colorResource(R.color.red),
            showArrow = true,
            onClick = {
                onNewLostClick()
                           },
        )
    }
}

/**
 * One grid cell: value with its percentage, an optional arrow, and a coloured title underneath.
 */
@Composable
private fun RecoverabilityItem(
    modifier: Modifier = Modifier,
    value: String,
    percent: Int,
    title: String,
    color: Color,
    showArrow: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // The Column is always given a click handler; when onClick is null the lambda does nothing, so
    // the two returned cells accept taps with no effect.
    Column(modifier = modifier.rippleClickable(onClick = { onClick?.invoke() })) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ValueWithPercent(value = value, percent = percent)
            // The arrow appears only on cells that have a callback in DetailsArea, 5dp after the
            // value and 12dp square.
            if (showArrow) {
                Spacer(modifier = Modifier.width(5.dp))
                Image(
                    modifier = Modifier.size(12.dp),
                    painter = painterResource(R.drawable.ic_arrow_right_7_x_12),
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                )
            }
        }
        // The title carries the category colour, so blue, green and red tell the returned and lost
        // rows apart.
        Text(text = title, color = color, style = textMedium14())
    }
}

/**
 * Shows the expanded state with no avatar URL, so the details area and the "SN" initials fallback
 * are both visible.
 */
@Composable
@Preview
fun EmployeeCardPreview() {
    EmployeeCard(
        name = "Name",
        avatarUrl = null,
        shortName = "SN",
        category = "Category",
        progressPercent = "PrTx",
        totalCount = 55,
        currentCount = 66,
        isExpanded = true,
        totalVisited = "11",
        newVisited = "22",
        newVisitedPercent = 33,
        totalReturned = "44",
        totalReturnedPercent = 55,
        totalLost = "66",
        totalLostPercent = 77,
        newReturned = "88",
        newReturnedPercent = 99,
        newLost = "00",
        newLostPercent = 11,
        onItemClick = {},
        onTotalLostClick = {},
        onNewLostClick = {},
    )
}
