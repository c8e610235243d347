/*
 * Wraps the shared AddGalleryItem as a list item whose tap calls onAddProfileImageClick; the
 * LazyItemScope argument is accepted but not used.
 */
package ru.garnetix.beauty.business.feature_company_profile.logo_change.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.garnetix.beauty.business.common.compose.AddGalleryItem

internal class ProfileImageAddItem(private val onAddProfileImageClick: () -> Unit) {

    @Composable
    operator fun invoke(column: LazyItemScope) {
        AddGalleryItem(onAddGalleryItemClick = onAddProfileImageClick)
    }
}
