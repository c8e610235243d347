/*
 * Renders a rounded card for editing a deal's main photo: a wide, cropped image loaded from the
 * logo string, a button to load a new photo, and an info icon beside it. An empty logo string puts
 * the card in its placeholder state, where the image area becomes a tap target and an add icon is
 * drawn over it. Both callbacks are supplied by the caller, and the card keeps no state of its
 * own.
 */
package ru.garnetix.beauty.business.feature_deals.edit.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import coil.compose.AsyncImage

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.TextButton
import ru.garnetix.beauty.business.common.compose.rippleClickable

@Composable
internal fun LogoArea(
    modifier: Modifier = Modifier,
    logo: String,
    onChangeLogoClick: () -> Unit,
    onLogoInfoClick: () -> Unit,
) {
    // One shape clips the whole column, and the background is applied after the clip, so the card
    // color keeps the rounded corners.
    val shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
    Column(
        modifier = modifier
            .clip(shape)
            .fillMaxWidth()
            .background(colorResource(id = R.color.color_card)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Box centers its children on top of each other, which lets the add icon overlap the
        // image.
        Box(contentAlignment = Alignment.Center) {
            // Padding comes before the clip, so the 8dp rounding applies to the inner image area.
            // The aspect ratio makes the height the width divided by 1.7, so a 340dp-wide image is
            // 200dp tall. Crop then fills that frame and cuts off any overflow. The gray
            // background sits under the picture.
            AsyncImage(
                model = logo,
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        top = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                        bottom = dimensionResource(R.dimen.margin_12dp),
                    )
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp)))
                    // The image itself is clickable only while no logo is set
                    .run { if (logo.isEmpty()) then(Modifier.rippleClickable { onChangeLogoClick() }) else this }
                    .background(colorResource(R.color.gray_06_or_gray_05))
                    .fillMaxWidth()
                    .aspectRatio(1.7f),
                contentScale = ContentScale.Crop,
            )
            // This uses the same empty check as the clickable modifier, so the add icon appears
            // exactly when the image can be tapped.
            if (logo.isEmpty()) {
                Image(
                    painter = painterResource(R.drawable.ic_add_256dp_x_256dp),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.size_88dp)),
                )
            }
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_16dp)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The button always calls onChangeLogoClick. It is the only way to replace a logo once
            // one is set, because the image stops being clickable at that point.
            TextButton(
                text = stringResource(R.string.load_main_photo),
                onClick = onChangeLogoClick,
            )

            // The clip comes before rippleClickable so the ripple stays circular. The padding
            // comes after, so it widens the tap target by 4dp on each side of the icon.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .rippleClickable { onLogoInfoClick() }
                    .padding(dimensionResource(R.dimen.margin_4dp)),
                contentAlignment = Alignment.TopStart,
            ) {
                // The SrcIn tint repaints only the icon's opaque pixels with gray_2, so the icon
                // keeps its shape.
                Image(
                    painter = painterResource(R.drawable.ic_info_white_20dp_x_20dp),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(
                        colorResource(R.color.gray_2),
                        BlendMode.SrcIn
                    ),
                )
            }
        }

        // The Row has no padding, so this spacer supplies the card's bottom margin.
        Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
    }
}

@Preview
@Composable
fun LogoAreaPreview() {
    // Passing an empty logo shows the placeholder state with the add icon.
    LogoArea(
        modifier = Modifier,
        logo = "",
        onChangeLogoClick = {},
        onLogoInfoClick = {},
    )
}
