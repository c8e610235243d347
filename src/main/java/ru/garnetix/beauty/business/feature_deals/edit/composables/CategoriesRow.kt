/*
 * Shows a tappable rounded card holding one row: a fixed label on the left, and the given category
 * value followed by a right arrow on the right. A tap anywhere on the card calls onClick. The
 * preview function renders the row with sample text and a click handler that does nothing.
 */
package ru.garnetix.beauty.business.feature_deals.edit.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable

@Composable
fun CategoriesRow(
    categoryValue: String,
    onClick: () -> Unit,
) {
    // clip comes before background and rippleClickable, so both the fill and anything
    // rippleClickable draws stay inside the rounded corners. Moving clip after them would let them
    // draw past the corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(colorResource(R.color.color_card))
            .rippleClickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row has a fixed 48dp height and centers its children vertically. Padding is
        // horizontal only, so the height alone sets the tap target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.size_48dp))
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the label all the width left once the inner Row is measured. This
            // pushes the value and arrow against the right edge.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.direction_of_work),
                color = colorResource(R.color.gray_2),
                fontSize = dimensionResource(R.dimen.text_size_16sp).value.sp
            )
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The value text has no weight or line limit, so it is measured at full width
                // first. A long value shrinks the space left for the label.
                Text(
                    text = categoryValue,
                    color = colorResource(R.color.color_text)
                )
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                // A null contentDescription marks the arrow as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right_7_x_12),
                    contentDescription = null
                )
            }
        }
    }
}

@Composable
fun CategoriesRowPreview() {
    CategoriesRow(
        categoryValue = "signiferumque",
        onClick = { }
    )
}
