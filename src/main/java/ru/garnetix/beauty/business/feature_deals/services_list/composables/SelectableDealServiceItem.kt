/*
 * Draws one tappable row for a service in a deal's list of services, with the selected state shown
 * by switching the background and every text color. The row keeps no state of its own: the caller
 * passes ready-made strings and the isSelected flag, so the look changes only when the caller
 * recomposes it with a new flag. A weighted column puts the service name above a line of cost,
 * duration and employee count. The preview shows an unselected row and a selected row together.
 */
package ru.garnetix.beauty.business.feature_deals.services_list.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.rippleClickable

/**
 * Every text value is shown exactly as passed, with no formatting here. hasCostFrom and
 * hasTimeFrom each add a separate "from" label in front of the cost or the time.
 */
@Composable
fun SelectableDealServiceItem(
    modifier: Modifier = Modifier,
    serviceName: String,
    serviceCost: String,
    hasCostFrom: Boolean,
    serviceTime: String,
    hasTimeFrom: Boolean,
    employeesCount: String,
    isSelected: Boolean,
    onItemClick: () -> Unit,
) {
    // The caller's modifier comes first, and rippleClickable comes before background and padding.
    // That order makes the click handler wrap the colored area and the 12dp/16dp padding, so taps
    // anywhere on the row reach onItemClick.
    Row(
        modifier = modifier
            .rippleClickable(onClick = onItemClick)
            .background(
                if (isSelected) colorResource(id = R.color.blue)
                else colorResource(id = R.color.color_card)
            )
            .padding(
                vertical = dimensionResource(id = R.dimen.margin_12dp),
                horizontal = dimensionResource(id = R.dimen.margin_16dp)
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this column all the width the row has left. Because it is the row's
        // only child, it fills the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Long names are cut after two lines and end with an ellipsis. The color rule used
            // here repeats for every Text below: white when selected, color_text otherwise.
            Text(
                text = serviceName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = textMedium14().copy(
                    color = if (isSelected)
                        colorResource(id = R.color.white)
                    else
                        colorResource(id = R.color.color_text)
                )
            )
            // spacedBy puts 8dp between every pair of children, including the optional "from"
            // labels. With hasCostFrom true, the label and the cost are therefore 8dp apart, like
            // any other neighbors.
            Row(
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.margin_12dp)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_8dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Example: with hasCostFrom true and cost "1000 руб.", two Texts appear, the
                // "from" label and then "1000 руб.". With it false, only the cost appears.
                if (hasCostFrom) {
                    Text(
                        text = stringResource(id = R.string.from),
                        style = textNormal12().copy(
                            color = if (isSelected)
                                colorResource(id = R.color.white)
                            else
                                colorResource(id = R.color.color_text)
                        )
                    )
                }
                Text(
                    text = serviceCost,
                    style = textNormal12().copy(
                        color = if (isSelected)
                            colorResource(id = R.color.white)
                        else
                            colorResource(id = R.color.color_text)
                    )
                )
                if (hasTimeFrom) {
                    Text(
                        text = stringResource(id = R.string.from),
                        style = textNormal12().copy(
                            color = if (isSelected)
                                colorResource(id = R.color.white)
                            else
                                colorResource(id = R.color.color_text)
                        )
                    )
                }
                Text(
                    text = serviceTime,
                    style = textNormal12().copy(
                        color = if (isSelected)
                            colorResource(id = R.color.white)
                        else
                            colorResource(id = R.color.color_text)
                    )
                )
                // The weighted Spacer takes up any leftover width and pushes the employee count to
                // the right end. spacedBy still adds 8dp on each side of it, so time and count
                // stay at least 16dp apart even when the Spacer has zero width.
                Spacer(
                    modifier = Modifier.weight(1f)
                )
                // employeesCount is passed as a format argument into the employee_counted string
                // resource, so the surrounding wording comes from that resource.
                Text(
                    text = stringResource(id = R.string.employee_counted, employeesCount),
                    style = textNormal12().copy(
                        color = if (isSelected)
                            colorResource(id = R.color.white)
                        else
                            colorResource(id = R.color.color_text)
                    )
                )
            }
        }
    }
}

/**
 * Stacks the two states for visual comparison. The first row is unselected and shows both "from"
 * labels, and the second is selected and shows neither.
 */
@Preview
@Composable
fun SelectableDealServiceItemPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SelectableDealServiceItem(
            serviceName = "Nails like princess",
            serviceCost = "1000 руб.",
            hasCostFrom = true,
            serviceTime = "1 hour 30 min",
            hasTimeFrom = true,
            employeesCount = "12",
            isSelected = false,
            onItemClick = {}
        )
        SelectableDealServiceItem(
            serviceName = "Nails like princess",
            serviceCost = "1000 руб.",
            hasCostFrom = false,
            serviceTime = "1 hour 30 min",
            hasTimeFrom = false,
            employeesCount = "12",
            isSelected = true,
            onItemClick = {}
        )
    }
}
