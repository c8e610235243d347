/*
 * Renders a full-width, tappable card row with a fixed label about services for a discount,
 * followed by the count passed in and a right arrow. The row holds no state: it shows
 * servicesCount as given and forwards every tap on the card to onClick.
 */
package ru.garnetix.beauty.business.feature_deals.edit.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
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
import ru.garnetix.beauty.business.common.compose.textMedium16

@Composable
fun ServicesRow(
    servicesCount: Int,
    onClick: () -> Unit
) {
    // The clip comes before background and rippleClickable so the fill and the ripple both stay
    // inside the rounded corners; moving it after them would let both draw square corners.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
            .fillMaxWidth()
            .background(colorResource(id = R.color.color_card))
            .rippleClickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the label all width left over by the count-and-arrow group, pushing
        // that group to the end. The fixed 48dp height plus wrapContentHeight centers the text
        // vertically within that height.
        Text(
            modifier = Modifier
                .weight(1f)
                .height(dimensionResource(id = R.dimen.size_48dp))
                .padding(start = dimensionResource(id = R.dimen.margin_16dp))
                .wrapContentHeight(Alignment.CenterVertically),
            text = stringResource(id = R.string.services_for_discount),
            color = colorResource(id = R.color.color_text),
            fontSize = dimensionResource(id = R.dimen.text_size_16sp).value.sp
        )
        Row(
            modifier = Modifier
                .padding(end = dimensionResource(id = R.dimen.margin_16dp)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The count is printed as a bare integer with no pluralization, so 0 shows "0".
            Text(text = servicesCount.toString(), style = textMedium16())
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_6dp)))
            // A null contentDescription marks the arrow as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
                contentDescription = null
            )
        }
    }
}
