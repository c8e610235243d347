/*
 * Draws a horizontal, card-backed strip of gallery thumbnails that opens with an "add" tile.
 * ImagesList builds a LazyRow: a leading spacer, the add tile, one GalleryItem per ImageUi, then a
 * trailing spacer only when images exist. No list state is held here. Each thumbnail hands its own
 * ImageUi to the open or delete callback, and the caller must pass a new gallery for any change to
 * show. Blocked images are blurred, dimmed and labelled as rejected, but their delete button still
 * works. The three previews render each piece with placeholder data.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ru.garnetix.beauty.business.common.R

@Composable
fun ImagesList(
    gallery: List<ImageUi>,
    modifier: Modifier = Modifier,
    onAddGalleryClick: () -> Unit,
    onDeletePhotoClick: (ImageUi) -> Unit,
    onPhotoClick: (ImageUi) -> Unit,
) {
    // The caller's modifier comes first in the chain, so any size or padding it sets applies
    // before the rounded card background is drawn.
    Box(
        modifier = modifier
            .background(
                color = colorResource(R.color.color_card),
                shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
            )
    ) {
        LazyRow(
            modifier = Modifier
                .padding(vertical = dimensionResource(R.dimen.margin_12dp))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement
                .spacedBy(dimensionResource(R.dimen.margin_12dp))
        ) {
            // This spacer's width plus one spacedBy gap makes the leading inset before the add
            // tile.
            item {
                Spacer(
                    modifier = Modifier
                        .width(dimensionResource(R.dimen.margin_4dp))
                )
            }
            item {
                AddGalleryItem(
                    onAddGalleryItemClick = { onAddGalleryClick() },
                )
            }
            // With an empty gallery the trailing spacer is skipped too, so the add tile ends the
            // row with only the row padding after it.
            if (gallery.isNotEmpty()) {
                // Items are looked up by index with no key, so each thumbnail's identity is its
                // position in the list.
                items(gallery.size) { index ->
                    GalleryItem(
                        image = gallery[index],
                        onItemClicked = onPhotoClick,
                        onRemoveItemClick = onDeletePhotoClick
                    )
                }
                item {
                    Spacer(
                        modifier = Modifier
                            .width(dimensionResource(R.dimen.margin_4dp))
                    )
                }
            }
        }
    }
}

@Composable
fun AddGalleryItem(
    onAddGalleryItemClick: () -> Unit,
) {
    // The order of modifiers matters here. The background is drawn first, then the clip, so the
    // ripple from clickable stays inside the rounded corners. The size is fixed at 100 by 100 dp.
    Box(
        modifier = Modifier
            .height(100.dp)
            .width(100.dp)
            .background(
                color = colorResource(R.color.color_card),
                shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
            )
            .clip(
                RoundedCornerShape(
                    CornerSize(
                        dimensionResource(R.dimen.card_corner_radius_12dp)
                    )
                )
            )
            .clickable(
                onClick = { onAddGalleryItemClick() },
                indication = ripple(
                    color = colorResource(R.color.gray_2)
                ),
                interactionSource = remember { MutableInteractionSource() }
            ),
    ) {
        // The 1 dp padding keeps the icon just inside the clipped corners.
        Image(
            painter = painterResource(R.drawable.ic_add_photo_100dp_x_100dp),
            contentDescription = null,
            modifier = Modifier.padding(1.dp)
        )
    }
}

@Composable
fun GalleryItem(
    image: ImageUi,
    onItemClicked: (ImageUi) -> Unit,
    onRemoveItemClick: (ImageUi) -> Unit,
) {
    // Size comes last in the chain but still fixes the whole tile at 100 by 100 dp, because the
    // earlier modifiers wrap the sized node. That keeps the background, clip and click area
    // square.
    Box(
        modifier = Modifier
            .background(
                color = colorResource(R.color.color_card),
                shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
            )
            .clip(
                RoundedCornerShape(
                    CornerSize(
                        dimensionResource(R.dimen.card_corner_radius_12dp)
                    )
                )
            )
            .clickable(
                onClick = { onItemClicked(image) },
                indication = ripple(
                    color = colorResource(R.color.gray_2)
                ),
                interactionSource = remember {
                    // remember keeps one interaction source per thumbnail across recompositions,
                    // so a ripple in progress is not reset.
                    MutableInteractionSource()
                }
            )
            .size(100.dp, 100.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Crop fills the square tile. Blocked images get an 8 dp blur and others get 0 dp, which
        // leaves them unchanged.
        AsyncImage(
            model = image.link,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.blur(radius = if (image.isBlocked) 8.dp else 0.dp)
        )

        // Children of the Box draw in the order they are declared. For a blocked image the order
        // is the blurred image, then a black layer at 0.5 alpha, then the icon and the rejection
        // text.
        if (image.isBlocked){
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = colorResource(R.color.black).copy(alpha = 0.5f)
                    )
            )

            Box (
                modifier = Modifier.align(Alignment.Center)
            ){
                Column {
                    Image(
                        painter = painterResource(id = R.drawable.ic_remove_circle_red),
                        contentDescription = "",
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    )

                    Text(
                        text = stringResource(R.string.rejected_by_moderator),
                        fontFamily = googleSansFamily,
                        color = colorResource(R.color.white),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(vertical = dimensionResource(R.dimen.margin_6dp))
                    )
                }
            }
        }

        // The delete button is declared last, so it draws above the overlay and stays tappable on
        // blocked images. Its own clickable takes the tap, so onItemClicked does not fire. The
        // circle clip keeps its ripple round.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(dimensionResource(R.dimen.margin_4dp))
                .clip(CircleShape)
                .clickable(
                    onClick = { onRemoveItemClick(image) }
                ),
            contentAlignment = Alignment.TopEnd

        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_close_round),
                contentDescription = ""
            )
        }
    }
}

@Preview
@Composable
fun ImagesListPreview() {
    // An empty gallery previews the add tile alone, without the trailing spacer.
    ImagesList(
        gallery = emptyList(),
        onAddGalleryClick = {},
        onDeletePhotoClick = {},
        onPhotoClick = {},
    )
}

@Preview
@Composable
fun GalleryItemPreview() {
    // isBlocked is false, so the preview shows the plain thumbnail with no blur or overlay.
    GalleryItem(
        image = ImageUi(7901L, "massa", false),
        onItemClicked = {},
        onRemoveItemClick = {},
    )
}

@Preview
@Composable
fun AddGalleryItemPreview() {
    AddGalleryItem(
        onAddGalleryItemClick = {},
    )
}
