/*
 * Renders one service entry of a deal as a clickable card row. A weighted left column shows the
 * name, then a line with the price, a struck-through old price, the duration and an employee
 * count. A box on the right shows a colour-coded discount percentage and an arrow. All values
 * arrive as ready-formatted strings and flags, and the composable only decides which pieces appear
 * and how they are coloured. The preview feeds it sample values that show every optional piece at
 * once.
 */
package ru.garnetix.beauty.business.feature_deals.services_in_use.composables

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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.gray2
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14

/**
 * Strings are displayed as given. A blank oldCost or discountText hides that part, and onClick
 * defaults to doing nothing.
 */
@Composable
fun DealServiceItem(
    modifier: Modifier = Modifier,
    serviceName: String,
    serviceCost: String,
    isFromPrice: Boolean,
    oldCost: String,
    serviceTime: String,
    isFromTime: Boolean,
    employeesCount: String,
    discountText: String,
    onClick: () -> Unit = {}
) {
    // The click modifier comes before background and padding, so the clickable area covers the
    // padded card. The background comes before the padding, so the card colour fills the padding
    // too.
    Row(
        modifier = modifier
            .rippleClickable(onClick = onClick)
            .background(color = colorResource(R.color.color_card))
            .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp),vertical = dimensionResource(id = R.dimen.margin_12dp))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) makes the right-hand discount box take its own width first, and this column
        // gets whatever width remains. A long service name then wraps instead of pushing the
        // discount off the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = dimensionResource(id = R.dimen.margin_16dp))
        ) {
            // Names longer than two lines are cut off with an ellipsis.
            Text(
                text = serviceName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = textNormal14()
            )
            Row(
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.margin_12dp)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The "from" prefix is a separate Text, so the 8dp spacing of the row also
                // separates it from the price.
                if (isFromPrice) {
                    Text(
                        text = stringResource(id = R.string.from),
                        style = textNormal12()
                    )
                }
                Text(
                    text = serviceCost,
                    style = textNormal12()
                )

                // Any old cost that is empty or only whitespace skips the whole struck-through
                // block.
                if (oldCost.isNotBlank()) {
                    // The text and the line are stacked in one Box. matchParentSize sizes the line
                    // box to the text, wrapContentHeight centres it vertically, and height(1.dp)
                    // makes it a thin line across the middle of the text.
                    Box(contentAlignment = Alignment.TopStart) {
                        Text(
                            text = oldCost,
                            style = textNormal12().copy(color = colorResource(R.color.gray_2))
                        )

                        // Strike-through line over the old price
                        Box(
                            modifier = Modifier
                                .matchParentSize()
                                .wrapContentHeight(Alignment.CenterVertically)
                                .height(1.dp)
                                .background(color = colorResource(R.color.gray_2))
                        )
                    }

                }
                if (isFromTime) {
                    Text(
                        text = stringResource(id = R.string.from),
                        style = textNormal12().gray2()
                    )
                }
                Text(
                    text = serviceTime,
                    style = textNormal12().gray2()
                )
                // employeesCount is passed as the format argument of the employee_counted string
                // resource.
                Text(
                    text = stringResource(id = R.string.employee_counted, employeesCount),
                    style = textNormal12().gray2()
                )
            }
        }
        Box(
            contentAlignment = Alignment.Center
        ) {
            // With a blank discount the box stays empty, so neither the percentage nor the arrow
            // is drawn.
            if (discountText.isNotBlank()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Text that is not a plain integer, such as "abc", becomes 0 and is coloured
                    // green, but the original text is still displayed.
                    val discountValue = discountText.toIntOrNull() ?: 0
                    // The thresholds work like this: 29 is green, 30 through 49 is orange, and 57
                    // is red.
                    val discountColor = when {
                        discountValue < 30 -> colorResource(R.color.green)
                        discountValue in 30..49 -> colorResource(R.color.orange)
                        discountValue >= 50 -> colorResource(R.color.red)
                        else -> colorResource(R.color.green)
                    }

                // A percent sign is appended, so "57" is shown as "57%".
                Text(
                    text = discountText + "%",
                        style = textMedium14().copy(color = discountColor)
                )
                // The arrow has no content description, so accessibility services do not announce
                // it.
                Image(painter = painterResource(R.drawable.ic_action_arrow_right), contentDescription = null )
                }
            }
        }
    }
}

/**
 * With these values both "from" prefixes and the struck-through old price are shown, and a
 * discount of 57 is drawn in red.
 */
@Preview
@Composable
fun DealServiceItemPreview() {
    DealServiceItem(
        serviceName = "Nails like princess",
        serviceCost = "1000 руб.",
        isFromPrice = true,
        oldCost = "2000 руб.",
        serviceTime = "1 hour 30 min",
        isFromTime = true,
        employeesCount = "12",
        discountText = "57"
    )
}
