/*
 * Shows a tappable banner card made of an image loaded from the banner's background link, cropped
 * to fill a rounded box whose shape comes from the banner's ratio. A close icon is drawn over the
 * image's top-right corner only when the banner allows closing. Both taps pass the same banner
 * back: the card to onClick and the icon to onDelete. A preview renders one sample banner.
 */
package ru.garnetix.beauty.business.feature_menu.settings.composables.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.feature_menu.R
import ru.garnetix.beauty.business.feature_menu.settings.mvi.BannerUi

@Composable
fun Banner(
    modifier: Modifier = Modifier,
    banner: BannerUi,
    onClick: (BannerUi) -> Unit,
    onDelete: (BannerUi) -> Unit,
) {
    val context = LocalContext.current

    // remember has no keys, so one loader is built on first composition and reused on every
    // recomposition, keeping the context captured at that time; ImageDecoderDecoder is Coil's
    // decoder for animated images through Android's ImageDecoder.
    val loader = remember {
        ImageLoader.Builder(context)
            .components {
                add(ImageDecoderDecoder.Factory())
            }
            .build()
    }

    // Height follows from the filled width divided by banner.ratio, so a 345dp wide card with
    // ratio 2.3 is 150dp tall.
    Box(
        modifier = modifier
            .rippleClickable { onClick(banner) }
            .aspectRatio(banner.ratio)
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .fillMaxWidth()
            .background(Color.Transparent),
    ) {

        // Crop scales the image to cover the whole box and cuts off the overflow, so the card
        // keeps its ratio whatever the image's own proportions; crossfade fades the image in once
        // it loads.
        AsyncImage(
            model = ImageRequest.Builder(context).data(banner.backgroundLink)
                .crossfade(true).build(),
            contentDescription = null,
            imageLoader = loader,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth(),
        )


        // The icon is aligned to the box's top-right corner and sits above the image because it is
        // composed after it.
        if (banner.isClose) {
            Icon(
                painter = painterResource(R.drawable.close_icon_20dp_x_20dp),
                contentDescription = null,
                modifier = Modifier
                    .rippleClickable { onDelete(banner) }
                    .clip(CircleShape)
                    .align(Alignment.TopEnd)
                    .padding(dimensionResource(R.dimen.margin_8dp)),
                tint = Color.Black,
            )
        }
    }
}

@Preview
@Composable
fun BannerPreview() {
    Column {
        // The values here are sample data used only to render the preview.
        var banner = BannerUi(
            8492, "sagittis", "nec", "turpis",
            false, "nonumy", 2.3f,
        )

        Banner(
            banner = banner,
            onClick = {},
            onDelete = {},
        )
    }
}
