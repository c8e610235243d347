/*
 * Loads the image at imageUrl with Coil's AsyncImage and shows it as a full-width banner with
 * rounded corners. ContentScale.Crop fills the bounds and cuts off any overflow.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource

import coil.compose.AsyncImage

import ru.garnetix.beauty.business.common.R

@Composable
fun RetentionBanner(
    modifier: Modifier = Modifier,
    imageUrl: String
) {
    // A null contentDescription keeps this image out of accessibility announcements.
    AsyncImage(
        modifier = modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .fillMaxWidth(),
        model = imageUrl,
        contentScale = ContentScale.Crop,
        contentDescription = null
    )
}
