/*
 * Draws one chat filter chip for filters[index]. Its background, tint and icon come from
 * FilterChat's getter methods, and its border colour from borderColor. A tap runs a
 * SelectFilterAction built from selectFilter and the filter. Because every colour is read from the
 * filter, a new filter list with a different selection redraws the chip.
 */
package ru.garnetix.beauty.business.feature_chat.newUi.dialogs.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.FilterChat
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium14

/**
 * One filter chip; its colours and icon follow the filter's isSelected flag.
 */
@Composable
fun FilterItem(
    filters: List<FilterChat>,
    index: Int,
    selectFilter: (FilterChat) -> Unit
) {
    // index must lie within filters; otherwise the lookup throws during composition.
    val filter = filters[index]
    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_8dp))
    // The start padding sits outside the clip and spaces the chips apart. Clip, background and
    // border share one shape, so the ripple stays inside the rounded corners, and the padding
    // after the click modifier keeps the padded area clickable.
    Row(
        modifier = Modifier
            .padding(start = dimensionResource(id = R.dimen.margin_8dp))
            .clip(shape)
            .background(colorResource(id = filter.getBackground()), shape)
            .border(1.dp, colorResource(id = filter.borderColor), shape)
            .rippleClickable(onClick = SelectFilterAction(selectFilter, filter))
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_12dp),
                vertical = dimensionResource(id = R.dimen.margin_8dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon and label both use getTint, so they change colour together with the selection.
        Icon(
            painter = painterResource(id = filter.getIconRes()),
            contentDescription = "",
            tint = colorResource(id = filter.getTint())
        )
        // filter.name is a string resource id and is resolved here through stringResource.
        Text(
            text = stringResource(id = filter.name),
            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_4dp)),
            style = textMedium14().copy(color = colorResource(id = filter.getTint()))
        )
    }
}
