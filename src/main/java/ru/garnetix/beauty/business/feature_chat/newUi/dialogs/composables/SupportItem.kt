/*
 * Draws the support entry of a lazy list: a fixed-width column with a rounded, cropped logo above
 * a caption. The caller supplies openSupport, which is wired only to the logo, so tapping the
 * caption or the padding around it does nothing. Sizes and spacing come from shared dimension
 * resources, apart from the 80 dp column width.
 */
package ru.garnetix.beauty.business.feature_chat.newUi.dialogs.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14

/**
 * Declared on LazyItemScope, so it can only be called inside a lazy list item block.
 */
@Composable
fun LazyItemScope.SupportItem(
    openSupport: () -> Unit
) {
    Box(contentAlignment = Alignment.TopStart) {
        // The fixed 80 dp width keeps every entry the same width, so a long caption wraps under
        // the logo instead of widening the item.
        Column(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.margin_4dp))
                .width(80.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The modifier order clips the 56 dp square to its rounded corners before click
            // handling is added, and Crop fills the square and trims any overflow.
            Image(
                modifier = Modifier
                    .size(size = dimensionResource(id = R.dimen.size_56dp))
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp)))
                    .rippleClickable(onClick = openSupport),
                painter = painterResource(id = R.drawable.ic_garnetix_business), contentDescription = "",
                contentScale = ContentScale.Crop
            )
            // The top padding separates the caption from the logo.
            Text(
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_8dp)),
                text = stringResource(id = R.string.chat_support),
                style = textNormal14()
            )
        }
    }
}
