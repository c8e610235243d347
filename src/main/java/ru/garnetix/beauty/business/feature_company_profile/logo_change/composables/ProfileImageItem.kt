/*
 * Wraps ProfileImageCard as a lazy-list item, passing it the stored image and both callbacks
 * unchanged. The class keeps no other state.
 */
package ru.garnetix.beauty.business.feature_company_profile.logo_change.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.garnetix.beauty.business.common.compose.ImageUi

internal class ProfileImageItem(
    private val profileImage: ImageUi,
    private val onAddProfileImageClick: () -> Unit,
    private val onDeleteProfileImageClick: () -> Unit,
) {

    /**
     * Needs a LazyItemScope receiver to be called, though the body never uses it.
     */
    @Composable
    fun LazyItemScope.Content() {
        ProfileImageCard(
            image = profileImage,
            onAddProfileImageClick = onAddProfileImageClick,
            onDeleteProfileImageClick = onDeleteProfileImageClick,
        )
    }
}
