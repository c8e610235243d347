/*
 * Builds a scrollable screen for managing a profile photo and a background image. Each image shows
 * either an add tile or the loaded picture with a corner delete button, plus a moderator-rejection
 * overlay when the image is blocked. LogoChange lays out the screen. It passes the profile image
 * to ProfileImageCard, which chooses between ProfilePhotoItem and an add tile. It draws the
 * background inline, or through EmptyBackgroundPlaceholder when there is none. Every tap goes
 * straight to the caller's callbacks, and changed images can only arrive as new arguments. The
 * only local state is the measured background width.
 */
package ru.garnetix.beauty.business.feature_company_profile.logo_change.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import ru.garnetix.beauty.business.common.compose.ImageUi
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.feature_company_profile.R

/**
 * Items run top to bottom: profile heading, its description, the photo card, a gap, the background
 * heading, its description, the background area, a 70dp gap, and a closing text. A null image
 * selects the add variant of its section. A non-null image selects the picture variant.
 */
@Composable
fun LogoChange(
    profileImage: ImageUi?,
    backgroundImage: ImageUi?,
    onAddProfileImageClick: () -> Unit,
    onDeleteProfileImageClick: () -> Unit,
    onAddBackgroundClick: () -> Unit,
    onDeleteBackgroundClick: () -> Unit,
) {
    // Navigation bar insets become outer padding, so the last item is not hidden behind the system
    // bar. The 16dp content padding then applies inside that.
    LazyColumn(
        Modifier
            .fillMaxSize()
            .padding(WindowInsets.navigationBars.asPaddingValues()),
        contentPadding = PaddingValues(dimensionResource(R.dimen.margin_16dp))
    ) {
        item {
            // The heading also works as a button. Tapping it calls onAddProfileImageClick, the
            // same callback the add tile and photo tile use.
            Text(
                modifier = Modifier.clickable(onClick = { onAddProfileImageClick() }),
                text = stringResource(R.string.profile_photo),
                fontFamily = googleSansFamily,
                fontWeight = FontWeight.Medium,
                color = colorResource(id = R.color.color_text),
                fontSize = 22.sp
            )
        }
        item {
            Text(
                text = stringResource(R.string.logo_change_item_1),
                fontFamily = googleSansFamily,
                color = colorResource(id = R.color.color_text),
            )
        }
        item {
            ProfileImageCard(
                image = profileImage,
                onAddProfileImageClick = onAddProfileImageClick,
                onDeleteProfileImageClick = onDeleteProfileImageClick
            )
        }
        // Three separate 24dp spacer items together leave a 72dp gap between the photo card and
        // the background section.
        item { Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_24dp))) }
        item { Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_24dp))) }
        item { Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_24dp))) }
        item {
            Text(
                modifier = Modifier.clickable(onClick = { onAddBackgroundClick() }),
                text = stringResource(R.string.background_image),
                fontFamily = googleSansFamily,
                fontWeight = FontWeight.Medium,
                color = colorResource(id = R.color.color_text),
                fontSize = 22.sp
            )
        }
        item {
            Text(
                text = stringResource(R.string.logo_change_item_2),
                fontFamily = googleSansFamily,
                color = colorResource(id = R.color.color_text),
            )
        }
        item {
            // Without a background the placeholder is shown, and the profile photo is not repeated
            // here. With one, the picture is drawn and the profile photo hangs over its lower
            // edge.
            if (backgroundImage == null) {
                EmptyBackgroundPlaceholder(onAddBackgroundClick = { onAddBackgroundClick() })
            } else {
                // Starts at 0 and is set by onSizeChanged after the first layout. On the first
                // frame the image height and overlap padding are therefore 0. The next
                // recomposition uses the measured width.
                var backgroundWidth by remember { mutableIntStateOf(0) }
                val density = LocalDensity.current
                val profileImageSize = 70.dp
                val imageHeight = remember(backgroundWidth) {
                    // Keeps a 343:180 width-to-height ratio. A width of 686px gives 686 / 1.9056 =
                    // 360px, which is 180dp at density 2. Because remember is keyed on the width,
                    // this only recomputes when the width changes.
                    with(density) { (backgroundWidth / (343f / 180f)).toDp() }
                }
                // Puts the avatar's top half its size (35dp) above the picture's bottom edge, so
                // the circle is centred on that edge. A 180dp picture gives 145dp. coerceAtLeast
                // stops a negative value while the width is still 0.
                val profileImagePadding = remember(imageHeight) {
                    (imageHeight - profileImageSize / 2).coerceAtLeast(0.dp)
                }
                // background comes before padding in the chain, so the card colour also fills the
                // bottom padding area. onSizeChanged reports pixels, which is why the height
                // calculation converts through density.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .onSizeChanged { backgroundWidth = it.width }
                        .background(
                            color = colorResource(id = R.color.color_card),
                            shape = RoundedCornerShape(
                                dimensionResource(id = R.dimen.card_corner_radius_12dp)
                            )
                        )
                        .padding(bottom = profileImagePadding)
                ) {
                    // Remembered so the ripple's press state survives recomposition of this item.
                    val source = remember { MutableInteractionSource() }
                    // Only the top corners are rounded to match the card; the bottom edge stays
                    // square. Tapping anywhere on the picture calls onAddBackgroundClick. Ripple
                    // is clipped to this shape because clip precedes clickable.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(imageHeight)
                            .clip(
                                RoundedCornerShape(
                                    topStart = CornerSize(dimensionResource(R.dimen.card_corner_radius_12dp)),
                                    topEnd = CornerSize(dimensionResource(R.dimen.card_corner_radius_12dp)),
                                    bottomStart = CornerSize(0.dp),
                                    bottomEnd = CornerSize(0.dp),
                                )
                            )
                            .clickable(
                                interactionSource = source,
                                indication = ripple(
                                    color = colorResource(R.color.gray_2),
                                    bounded = true
                                ),
                                onClick = { onAddBackgroundClick() }
                            )
                    ) {
                        // FillBounds stretches the picture to the computed box, so the 343:180 box
                        // decides the shape rather than the source image.
                        AsyncImage(
                            model = backgroundImage.link,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillBounds
                        )
                        // Declared after the picture, so the icon and "rejected" text are drawn on
                        // top of it, centred in the image area.
                        if (backgroundImage.isBlocked) {
                            Box(modifier = Modifier.fillMaxSize()) {
                                Box(
                                    modifier = Modifier.align(Alignment.Center)
                                ) {
                                    Column {
                                        Image(
                                            modifier = Modifier.align(Alignment.CenterHorizontally),
                                            painter = painterResource(id = R.drawable.ic_remove_circle_red),
                                            contentDescription = ""
                                        )
                                        Text(
                                            modifier = Modifier.padding(
                                                vertical = dimensionResource(R.dimen.margin_6dp)
                                            ),
                                            text = stringResource(R.string.rejected_by_moderator),
                                            color = colorResource(id = R.color.color_text),
                                            fontFamily = googleSansFamily,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                            }
                        }
                        // Declared last in the image box, so it sits above the picture and the
                        // blocked overlay. It takes taps in its corner before the picture's own
                        // click handler. The circle clip gives it a round ripple.
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(dimensionResource(R.dimen.margin_4dp))
                                .clip(CircleShape)
                                .clickable(onClick = { onDeleteBackgroundClick() }),
                            contentAlignment = Alignment.TopEnd,
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_close_round),
                                contentDescription = "",
                            )
                        }
                    }
                    // Placed in the outer Box rather than in the clipped image box, so the avatar
                    // is not cut off by the picture's clip. Its vertical position comes only from
                    // the top padding applied to the image below.
                    Box(
                        modifier = Modifier.align(Alignment.TopStart),
                        contentAlignment = Alignment.TopStart,
                        propagateMinConstraints = true,
                    ) {
                        // Profile photo preview overlapping the bottom edge of the background
                        if (profileImage != null) {
                            // Crop keeps the photo's aspect ratio while filling the 70dp circle.
                            // Without this the face would be stretched the way the background is.
                            AsyncImage(
                                model = profileImage.link,
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(top = profileImagePadding)
                                    .size(profileImageSize)
                                    .clip(CircleShape),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }
            }
        }
        // Adds a 70dp gap before the closing text.
        item { Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_70dp))) }
        item {
            Text(
                text = stringResource(R.string.logo_change_item_3),
                fontFamily = googleSansFamily,
                color = colorResource(id = R.color.color_text),
            )
        }
    }
}

/**
 * Wraps a horizontal row in a rounded card. With an image it shows one ProfilePhotoItem; with null
 * it shows a 100dp add tile that calls onAddProfileImageClick. The modifier parameter only affects
 * the outer card.
 */
@Composable
fun ProfileImageCard(
    image: ImageUi?,
    onAddProfileImageClick: () -> Unit,
    onDeleteProfileImageClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .background(
                color = colorResource(id = R.color.color_card),
                shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
            ),
    ) {
        // spacedBy adds 12dp between every pair of items, including after the leading spacer item
        // below.
        LazyRow(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.margin_12dp),
                    bottom = dimensionResource(R.dimen.margin_12dp),
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_12dp))
        ) {
            if (image != null) {
                // The spacer is its own item, so spacedBy adds another 12dp after it. The tile
                // therefore starts 24dp from the card's left edge.
                item { Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_12dp))) }
                item {
                    ProfilePhotoItem(
                        image = image,
                        onAddProfileImageClick = onAddProfileImageClick,
                        onDeleteProfileImageClick = onDeleteProfileImageClick
                    )
                }
            } else {
                item { Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_12dp))) }
                item {
                    // Same modifier order as ProfilePhotoItem: fill, clip, then clickable so the
                    // ripple stays inside the rounded corners, then a fixed 100dp size.
                    val source = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .background(
                                color = colorResource(id = R.color.color_card),
                                shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
                            )
                            .clip(RoundedCornerShape(CornerSize(dimensionResource(R.dimen.card_corner_radius_12dp))))
                            .clickable(
                                interactionSource = source,
                                indication = ripple(
                                    color = colorResource(R.color.gray_2),
                                    bounded = true
                                ),
                                onClick = { onAddProfileImageClick() }
                            )
                            .size(100.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_add_photo_54dp_x_48dp), contentDescription = null
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows one 100x100 photo tile. Tapping the tile calls onAddProfileImageClick to replace the
 * photo. The corner button calls onDeleteProfileImageClick. A blocked image gets the rejection
 * marker drawn over it.
 */
@Composable
fun ProfilePhotoItem(
    image: ImageUi,
    onAddProfileImageClick: () -> Unit,
    onDeleteProfileImageClick: () -> Unit,
) {
    // clip sits before clickable, so both the picture and the ripple are cut to the rounded card
    // shape. size is last in the chain, so it fixes the tile at 100dp whatever its content is.
    Box(
        modifier = Modifier
            .background(
                color = colorResource(id = R.color.color_card),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
            )
            .clip(RoundedCornerShape(CornerSize(dimensionResource(R.dimen.card_corner_radius_12dp))))
            .clickable(
                interactionSource = remember {
                    MutableInteractionSource()
                },
                indication = ripple(
                    color = colorResource(R.color.gray_2),
                    bounded = true
                ),
                onClick = { onAddProfileImageClick() }
            )
            .size(width = 100.dp, height = 100.dp),
        contentAlignment = Alignment.Center,
    ) {
        // FillBounds stretches the photo to the square tile without cropping.
        AsyncImage(
            model = image.link,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        if (image.isBlocked) {
            Box(
                modifier = Modifier.fillMaxSize()
            )
            // Drawn after the picture, so the red icon and "rejected" text sit centred on top of
            // it.
            Box(
                modifier = Modifier.align(Alignment.Center),
            ) {
                Column {
                    Image(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        painter = painterResource(id = R.drawable.ic_remove_circle_red),
                        contentDescription = ""
                    )
                    Text(
                        modifier = Modifier.padding(
                            vertical = dimensionResource(R.dimen.margin_6dp)
                        ),
                        text = stringResource(R.string.rejected_by_moderator),
                        color = colorResource(id = R.color.color_text),
                        fontFamily = googleSansFamily,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        // Declared after the picture and overlay, so it stays on top and keeps its own tap target
        // 4dp in from the top-end corner.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(dimensionResource(R.dimen.margin_4dp))
                .clip(CircleShape)
                .clickable(onClick = { onDeleteProfileImageClick() }),
            contentAlignment = Alignment.TopEnd,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_close_round),
                contentDescription = ""
            )
        }
    }
}

/**
 * Fills the width and is at least 200dp tall but may grow. Tapping anywhere calls
 * onAddBackgroundClick. clip before clickable keeps the ripple inside the rounded corners.
 */
@Composable
fun EmptyBackgroundPlaceholder(onAddBackgroundClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 200.dp)
            .background(
                color = colorResource(id = R.color.color_card),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
            )
            .clip(RoundedCornerShape(CornerSize(dimensionResource(R.dimen.card_corner_radius_12dp))))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    color = colorResource(R.color.gray_2),
                    bounded = true
                ),
                onClick = { onAddBackgroundClick() }
            ),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_add_photo_54dp_x_48dp), contentDescription = null
        )
    }
}

/**
 * Renders the empty background tile on its own with a no-op callback.
 */
@Composable
@Preview
fun EmptyBackgroundPlaceholderPreview() {
    EmptyBackgroundPlaceholder(onAddBackgroundClick = {})
}

/**
 * Passes non-null, unblocked images, so the background branch with the overlapping avatar and the
 * photo tile are both previewed. The text values are only sample strings.
 */
@Composable
@Preview
fun LogoChangePreview() {
    LogoChange(
        profileImage = ImageUi(1152L, "vocibus", false),
        backgroundImage = ImageUi(5221L, "per", false),
        onAddProfileImageClick = { },
        onDeleteProfileImageClick = { },
        onAddBackgroundClick = { },
        onDeleteBackgroundClick = { },
    )
}

/**
 * A null image makes this preview show the add tile branch of the card.
 */
@Composable
@Preview
fun ProfileImageCardPreview() {
    ProfileImageCard(image = null, onAddProfileImageClick = { }, onDeleteProfileImageClick = { })
}
