/*
 * Draws the background slot of the logo-change list: a placeholder that invites adding a
 * background when neither image exists, or else the current picture with a round close button laid
 * over its top-end corner. The class holds the two images and both click callbacks, and invoke
 * picks one of these branches on each composition; its LazyItemScope argument is not used.
 */
package ru.garnetix.beauty.business.feature_company_profile.logo_change.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import ru.garnetix.beauty.business.common.compose.ImageUi
import ru.garnetix.beauty.business.feature_company_profile.R

internal class LogoChangeBackgroundItem(
    private val backgroundImage: ImageUi?,
    private val profileImage: ImageUi?,
    private val onAddBackgroundClick: () -> Unit,
    private val onDeleteBackgroundClick: () -> Unit
) {

    @Composable
    operator fun invoke(column: LazyItemScope) {
        // The placeholder appears only when both images are null, so a profile image alone is
        // enough to fill the slot.
        if (backgroundImage == null && profileImage == null) {
            EmptyBackgroundPlaceholder(onAddBackgroundClick)
        } else {
            Box(modifier = Modifier.fillMaxSize()) {
                // The background link wins and the profile link is the fallback; tapping the
                // picture calls onAddBackgroundClick, the same callback as the placeholder.
                AsyncImage(
                    model = backgroundImage?.link ?: profileImage?.link,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .aspectRatio(16 / 9f)
                        .clip(RoundedCornerShape(CornerSize(dimensionResource(R.dimen.card_corner_radius_12dp))))
                        .clickable(onClick = onAddBackgroundClick),
                    contentScale = ContentScale.Crop,
                )
                // This box is declared after the image, so it draws on top, and the close icon
                // sits inset by the margin from the top-end corner.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(dimensionResource(R.dimen.margin_4dp)),
                    contentAlignment = Alignment.TopEnd,
                ) {
                    // The close icon is shown in both non-empty cases, including when only the
                    // profile image is displayed.
                    Image(
                        painter = painterResource(id = R.drawable.ic_close_round),
                        contentDescription = "",
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable(onClick = onDeleteBackgroundClick)
                    )
                }

            }
        }
    }

}
