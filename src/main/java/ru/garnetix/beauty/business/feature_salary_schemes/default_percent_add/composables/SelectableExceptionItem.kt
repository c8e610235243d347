/*
 * Renders one row of a selectable exception list. The row shows the exception's name and, only
 * while it is selected, a check mark. A tap anywhere on the row is reported through
 * onExceptionClick, and the caller decides what selection changes. A preview stacks a selected row
 * and an unselected row.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.default_percent_add.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.SchemeSelectableExceptionUi

/**
 * Holds no state of its own: the check mark follows exception.isSelected, so a toggle only shows
 * after the caller passes an updated SchemeSelectableExceptionUi.
 */
@Composable
fun SelectableExceptionItem(
    modifier: Modifier = Modifier,
    exception: SchemeSelectableExceptionUi,
    onExceptionClick: () -> Unit,
    onDelete: (SchemeSelectableExceptionUi) -> Unit
) {
    // Modifier order matters here: background and ripple come before padding, so the card color
    // and the click area cover the full 56dp row, padding included.
    Row(
        modifier = modifier
            .height(56.dp)
            .background(colorResource(R.color.color_card))
            .rippleClickable(onClick = { onExceptionClick() })
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_8dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the name take all width left after the icon, which pins the check mark
        // to the row's end edge.
        Text(
            modifier = Modifier.weight(1f),
            text = exception.name,
            style = textNormal16().copy(colorResource(R.color.color_text)),
        )
        if (exception.isSelected) {
            // contentDescription is null, so screen readers get no text for the selected state
            // from this icon.
            Image(
                modifier = Modifier.align(Alignment.CenterVertically),
                painter = painterResource(id = R.drawable.ic_check_blue_16dp_x_14dp),
                contentDescription = null
            )
        }
    }
}

/**
 * Renders both states with the same data except isSelected, so the two rows differ only by the
 * check mark.
 */
@Preview(backgroundColor = 0xffffff, showBackground = true)
@Composable
fun SelectableExceptionItemPreview() {
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.Start
    ) {
        SelectableExceptionItem(
            exception = SchemeSelectableExceptionUi(
                id = 9582,
                name = "Jane Sample",
                group = "usu",
                percent = 16,
                money = 18.19f,
                isSelected = true
            ),
            onExceptionClick = { },
            onDelete = { }
        )

        SelectableExceptionItem(
            exception = SchemeSelectableExceptionUi(
                id = 9582,
                name = "Jane Sample",
                group = "usu",
                percent = 16,
                money = 18.19f,
                isSelected = false
            ),
            onExceptionClick = { },
            onDelete = { }
        )
    }
}
