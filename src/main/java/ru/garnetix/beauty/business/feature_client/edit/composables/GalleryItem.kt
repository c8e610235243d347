/*
 * Shows one client gallery thumbnail inside a lazy list item, finding the photo by its position in
 * the state's gallery, with a delete icon in the top-right corner. Tapping the icon sends a
 * DeletedPhotoGallery intent with the photo's id through onIntent, so whoever handles the intents
 * decides how the photo is removed.
 */
package ru.garnetix.beauty.business.feature_client.edit.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import coil.ImageLoader
import coil.compose.AsyncImage

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.feature_client.edit.mvi.EditClientIntent
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

@Composable
internal fun LazyItemScope.GalleryItem(
    state: ClientState,
    onIntent: (EditClientIntent) -> Unit,
    index: Int
) {
    // getOrNull stops a null gallery or an out-of-range index from throwing: index 5 with three
    // photos gives null, so the thumbnail has no model and tapping the delete icon does nothing.
    val image = state.gallery?.getOrNull(index)

    // Box draws its children in the order they are declared, so the delete icon, declared after
    // the image, is drawn on top of it.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        AsyncImage(
            model = image?.big,
            imageLoader = ImageLoader(context = LocalContext.current),
            contentDescription = "",
            modifier = Modifier
                .size(100.dp)
                .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_8dp)))
                .align(Alignment.Center),
            contentScale = ContentScale.Crop
        )
        Image(
            painter = painterResource(id = R.drawable.ic_deleted_photo),
            contentDescription = "",
            modifier = Modifier
                .padding(dimensionResource(id = R.dimen.margin_4dp))
                .align(Alignment.TopEnd)
                .rippleClickable(onClick = {
                    image?.let { onIntent(EditClientIntent.DeletedPhotoGallery(it.id)) }
                })
        )
    }
}
