/*
 * Shows a fixed add-photo picture as a 100 dp square inside a lazy list item and calls the
 * caller's addPhoto callback when tapped, leaving what adding a photo means to the caller.
 */
package ru.garnetix.beauty.business.feature_client.edit.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable

@Composable
internal fun LazyItemScope.AddPhotoItem(addPhoto: () -> Unit) {
    // The 100 dp size matches the thumbnails drawn by GalleryItem.
    Image(
        painterResource(id = R.drawable.add_photo_client),
        contentDescription = "",
        modifier = Modifier
            .size(100.dp)
            .rippleClickable(onClick = addPhoto)
    )
}
