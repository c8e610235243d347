package ru.garnetix.beauty.business.feature_company_profile.logo_change.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.garnetix.beauty.business.common.compose.ImageUi

/**
 * Wraps ProfilePhotoItem as a lazy list item. A null image and both callbacks are passed through
 * unchanged.
 */
internal class ProfileImageItem(
    private val profileImage: ImageUi?,
    private val onAddProfileImageClick: () -> Unit,
    private val onDeleteProfileImageClick: () -> Unit
) {

    @Composable
    operator fun invoke(column: LazyItemScope) {
        ProfilePhotoItem(
            image = profileImage,
            onAddProfileImageClick = onAddProfileImageClick,
            onDeleteProfileImageClick = onDeleteProfileImageClick
        )
    }
}
