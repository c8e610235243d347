/*
 * Draws a horizontal strip with an add-photo tile first, then one 100dp tile for each image in the
 * client's gallery. Data flows in from ClientState and the role id, and user actions flow out
 * through the addPhoto lambda and the PhotoClickListener. Each photo tile stacks three layers in a
 * Box: the cropped image, a delete badge in the top-end corner and a translucent date caption
 * along the bottom. While state.isDelete is true, both the tile tap and the badge tap do nothing.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import coil.ImageLoaders
import coil.compose.AsyncImage

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.adapter.PhotoClickListener
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal9
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

/**
 * As a ColumnScope extension it can only be called inside a Column, where the Row takes the full
 * width.
 */
@Composable
internal fun ColumnScope.PhotoCardContent(
    state: ClientState,
    roleId: String,
    addPhoto: () -> Unit,
    photoClickListener: PhotoClickListener
) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        LazyRow(
            contentPadding = PaddingValues(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = dimensionResource(id = R.dimen.margin_12dp)
            ),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The add tile always takes the first slot, so gallery index i sits at list position i
            // + 1; the callbacks below receive the gallery index, not the list position.
            item { AddPhotoItem(state, roleId, addPhoto) }
            // A null gallery gives a count of 0, so only the add tile shows; the !! below relies
            // on the count having come from the same non-null list.
            items(state.gallery?.size ?: 0) { index ->
                val image = state.gallery!![index]
                Box(
                    Modifier
                        .run {
                            // Clipping before rippleClickable keeps both the ripple and the image
                            // inside the 8dp rounded corners.
                            this
                                .clip(
                                    shape = RoundedCornerShape(
                                        dimensionResource(
                                            id = R.dimen.margin_8dp
                                        )
                                    )
                                )
                                .rippleClickable(
                                    onClick = remember(index, state, photoClickListener) {
                                        {
                                            if (!state.isDelete) {
                                                photoClickListener.onPhotoClick(index)
                                            }
                                        }
                                    }
                                )
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // The full-size image is cropped to fill a centred 100dp square; for example,
                    // a wide picture loses its left and right edges.
                    AsyncImage(
                        modifier = Modifier
                            .size(100.dp)
                            .align(Alignment.Center),
                        model = image.big,
                        contentDescription = "",
                        contentScale = ContentScale.Crop,
                        imageLoader = ImageLoaders.create(LocalContext.current)
                    )
                    // The delete badge is drawn after the image, so it appears on top of it in the
                    // Box's top-end corner, inset by 4dp.
                    Image(
                        painter = painterResource(id = R.drawable.ic_deleted_photo),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(dimensionResource(R.dimen.margin_4dp))
                            .align(Alignment.TopEnd)
                            .rippleClickable(
                                onClick = remember(
                                    state,
                                    roleId,
                                    photoClickListener,
                                    image
                                ) {
                                    {
                                        // Role "3" may not delete photos
                                        if (!state.isDelete && roleId != "3") {
                                            // The delete action is identified by image.id, while
                                            // the tile tap sends the position index; a handler
                                            // must not mix the two up.
                                            photoClickListener.onDeleteClick(
                                                image.id
                                            )
                                        }
                                    }
                                }
                            )
                    )

                    // The caption is a 100x16dp strip with a 50% black background at the bottom
                    // edge. Because wrapContentHeight comes after height, the text is centred
                    // vertically inside the 16dp, and a null date leaves the strip empty.
                    Text(
                        modifier = Modifier
                            .width(100.dp)
                            .height(16.dp)
                            .background(colorResource(R.color.black).copy(alpha = 0.5f))
                            .align(Alignment.BottomEnd)
                            .wrapContentHeight(),
                        text = image.date ?: "",
                        style = textNormal9()
                            .copy(color = colorResource(R.color.white).copy(alpha = 0.7f)),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
